/*
 * Timer task that asks the splash canvas to repaint on each run, through requestRepaint.
 */
package app;

import java.util.TimerTask;

 final class RepaintTask extends TimerTask
{
    private SplashCanvas owner;
    public RepaintTask(SplashCanvas owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.requestRepaint();
    }
}
