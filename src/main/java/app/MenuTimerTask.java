/*
 * Timer task that passes each run to MenuCanvas.onTimerTick and then requests a repaint.
 */
package app;

import java.util.TimerTask;

 final class MenuTimerTask extends TimerTask{
    private MenuCanvas menu;
	public MenuTimerTask(MenuCanvas menu){

            this.menu = menu;
         }

	public void run(){
            menu.onTimerTick();
            menu.repaint();

        }

}
