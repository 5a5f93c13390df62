/*
 * Runnable for the splash loading thread. It creates the Localizer for the game screen, then
 * builds Strings, which reads its text through Localizer.get.
 */
package app;

 final class StartupLoader implements Runnable{
	
	private SplashCanvas splashScreen;
	StartupLoader(SplashCanvas splashScreen){
		
		this.splashScreen = splashScreen;
	}
	
	public void run(){
                new unnamed.Localizer(splashScreen.gameScreen);
                new Strings();
	}

}
