/*
 * First screen of the app. It loads all images, builds the game and menu screens, and starts
 * StartupLoader on a separate thread to load localized text. Meanwhile a repaint timer drives a
 * logo and a progress bar. Each paint advances frameCounter, and once barStep frames have been
 * drawn, paint cancels the timer and moves on: to the main menu, or to the language list on the
 * game screen when dataLoaded is set.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameScreen;

public final class SplashCanvas extends Canvas
{
		public StartMidlet midlet;
		public MenuCanvas menuCanvas;
		private Image logoImage;
                public GameScreen gameScreen;
                private Timer timer;
                private int frameCounter = 0;
                /**
                 * A static flag that paint reads to choose between the main menu and the language
                 * list.
                 */
                public static boolean dataLoaded = false;

                /**
                 * Number of progress steps. The logo is shown while frameCounter is below this
                 * value.
                 */
                private int barStep = 4;
                private boolean startedFlag = false;

		public SplashCanvas(StartMidlet midlet)
		{
			this.midlet = midlet;			
                        setFullScreenMode(true);
                        new Images();
                        try{
                        logoImage = Image.createImage("/logo.png");
                        }catch(IOException e){
                            e.printStackTrace();
                    }
                        gameScreen = new GameScreen(this);
                        menuCanvas = new MenuCanvas(this);
                     
			if(timer == null)
			{
				timer = new Timer();
                                // The first repaint comes after 100 ms and the rest come once a
                                // second, so with barStep 4 and no other repaints the splash lasts
                                // about four seconds.
                                timer.schedule(new RepaintTask(this),100,1000);
			}
                        try{
				// StartupLoader fills in the localized strings on its own thread while the splash
				// is animating.
				Thread t = new Thread(new StartupLoader(this));
                                t.start();
			  }catch(Exception ex){
				System.out.println("tInitLangData: Exception Found = "+ex);
			  }

		}

		public void paint(Graphics g)
		{
                    g.setColor(255,255,255);
                    g.fillRect(0,0,getWidth(),getHeight());
                    if(frameCounter >= 0 && frameCounter < barStep){
                        g.drawImage(logoImage, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                    }
                    else {
                        // The timer is cancelled and cleared before the screen changes, so no more
                        // timed repaints reach this canvas.
                        if(timer!= null){
                            timer.cancel();
                            timer = null;
                        }
                        if(!dataLoaded){
							menuCanvas.showMainMenu();
						}
                        else{
                            menuCanvas.menu.configure("", Strings.languageNames, getWidth(), getHeight());
                            midlet.display.setCurrent(gameScreen);
						}
                    }
                    drawProgressBar(g);
                    frameCounter++;
                }

        /**
         * The bar is split into barStep segments, and frameCounter of them are filled. For
         * example, a 240 px screen gives a 200 px frame with 50 px segments, so when frameCounter
         * is 2, 100 px is filled.
         */
        public void drawProgressBar(Graphics g){
            int width=getWidth()-20;
            int barWidth=width-20;
            int segment = barWidth/barStep;

            int startX = 20;
            int startY = getHeight()-20;
            int h =15;
            g.setColor(0x3090C7);
            g.drawRect(startX, startY , barWidth, h );

            g.setColor(0xCC9900);
            g.fillRect(startX+1, startY+1 , segment*frameCounter, h-1 );
    }

		protected void sizeChanged(int w, int h)
		{
		}

		public void keyPressed(int keyCode)
		{
		}

		public void requestRepaint()
		{
			repaint();
		}
}
