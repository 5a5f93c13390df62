/*
 * Entry point of the application. The constructor builds the splash screen, which in turn builds
 * the other screens, and makes it current. startApp sets up AdManager with fixed screen values of
 * 240 by 320 and requests ads each time the platform starts or resumes the midlet. showScreen
 * switches the current screen for the classes that hold this midlet.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class StartMidlet extends MIDlet
{
	// instance variables
	public Display display;
        private SplashCanvas splashScreen;

	public StartMidlet()
	{
		System.gc();
		splashScreen = new SplashCanvas(this);
		System.out.println("Welcome pageeeeeeeee="+splashScreen);
		// showScreen reads display, so display must be set before the first screen switch.
		display = Display.getDisplay(this);
		showScreen(splashScreen);
	}

	public void startApp()
	{
		try{
                    System.gc();
                    new unnamed.AdManager(this);
                    unnamed.AdManager.init(240,320,2,300);
                    unnamed.AdManager.requestAds();
		}catch(Exception e){
                    e.printStackTrace();
		}
	}

	public void pauseApp()
	{
	}

	/**
	 * notifyDestroyed is called whatever unconditional is. MenuCanvas calls this method directly
	 * for Exit.
	 */
	public void destroyApp( boolean unconditional )
	{
		try
		{
			System.gc();
			notifyDestroyed();
		}
		catch(Exception e)
		{
		}
	}

	// shows the given screen
	public final void showScreen(Displayable screen)
	{
		display.setCurrent(screen);
	}
}
