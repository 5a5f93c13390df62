/*
 * Timer task that, on each run, tells the game canvas to update its ads and then repaint.
 */
package app;

import java.util.TimerTask;

 final class GameTask extends TimerTask{
    private ConnectFourCanvas game;
	public GameTask(ConnectFourCanvas game){
           this.game = game;
         }
    
	public void run(){
            game.updateAds();
            game.repaint();
        }
}
