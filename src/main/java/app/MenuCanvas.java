/*
 * Main menu screen that also serves as the options list. The static optionsMode flag decides which
 * item array MenuList shows and what the select keys do. The canvas owns the help, game and
 * options screens and switches to them through the showScreen method of the midlet. The up and
 * down keys move the highlight through the items and, depending on the selection flags of
 * AdManager, onto the two ad slots. While the menu is up, a Timer running MenuTimerTask calls
 * onTimerTick once a second, and starting a game cancels that timer.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;
import unnamed.OptionsScreen;

/**
 * Shows the main menu, or the options list when optionsMode is true. Besides the items 0 to
 * length-1, selectedIndex uses -1 for the top ad and items.length for the bottom ad.
 */
public final class MenuCanvas extends Canvas
{
	private OptionsScreen optionsScreen;
	public SplashCanvas splashCanvas;
	public MenuList menu;
	private HelpCanvas helpCanvas;
	private ConnectFourCanvas gameScreen;
	private boolean gameStarted;
        /**
         * It is static, so every MenuCanvas shares it. Choosing Options sets it, and showMainMenu
         * or the right soft key clears it.
         */
        private static boolean optionsMode;
	/**
	 * Set just before the language list opens from Options, and cleared by showMainMenu.
	 */
	public static boolean languageFromOptions;

	private boolean timerStarted = false;
	/**
	 * Null when no timer is running. showMainMenu starts one only when the field is null, and
	 * starting a game cancels the timer and clears the field.
	 */
	private Timer refreshTimer;
	/**
	 * Only ever incremented, never reset, so the ad request schedule in onTimerTick counts from
	 * when the canvas was built.
	 */
	private int idleTicks = 0;

	
	/**
	 * The child screens are built once here. HelpCanvas keeps this canvas so it can call
	 * showMainMenu to come back.
	 */
	public MenuCanvas(SplashCanvas splashCanvas)
	{
		this.splashCanvas = splashCanvas;
		setFullScreenMode(true);
		menu = new MenuList();
		helpCanvas = new HelpCanvas(this);
		gameScreen = new ConnectFourCanvas(this);
		optionsScreen = new OptionsScreen(this);
	}

	/**
	 * configure loads the main items and resets the selection to 0. If a game cancelled the
	 * refresh timer, a new one starts, first firing after 500 ms and then every 1000 ms. The
	 * method then stops the game timer, clears both mode flags and both ad selections, and makes
	 * this canvas current.
	 */
	public void showMainMenu()
	{
		menu.configure("Connect Four", Strings.mainMenuItems, getWidth(), getHeight());
		if(refreshTimer == null)
		{
			refreshTimer = new Timer();
			refreshTimer.schedule(new MenuTimerTask(this),500,1000);
		}
                gameScreen.stopTimer();
		gameStarted = false;
                optionsMode = false;
                languageFromOptions = false;
                AdManager.setTopAdSelected(false);
                AdManager.setBottomAdSelected(false);
		splashCanvas.midlet.showScreen(this);
	}

	/**
	 * Drawing order sets what overlaps: the background fill and image come first, then the back
	 * button in options mode, then the menu items, and the ads are drawn last, on top.
	 */
	protected void paint(Graphics g)
	{
		g.setColor(0x669900);
		g.fillRect(0,0,getWidth(),getHeight());

		g.drawImage(Images.background, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                if(optionsMode){
			if(Images.backImage != null){
				g.drawImage(Images.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
				g.setFont(Strings.fontPlain);
			}
                }

		menu.paintMenu(g);
                // Runs on every paint with the current screen size. The last argument subtracts
                // the height of the back image, so Images.backImage must be non-null here even
                // outside options mode.
                AdManager.init(getWidth(),getHeight(),2,getHeight()-Images.backImage.getHeight());
                AdManager.setBackgroundColor(0x669900);
                AdManager.drawTopAd(g);
                AdManager.drawBottomAd(g);

	g.setClip(0, 0, getWidth(), getHeight());
	}

	protected void sizeChanged(int w, int h)
	{
	}

	/**
	 * Codes -1 and -2 act as up and down together with keys 2 and 8. Codes -5 and -6 and key 5 all
	 * select.
	 */
	protected void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
                    // Down from the last item goes to the bottom ad slot if AdManager reports it
                    // selected, otherwise to the top ad slot if that one is selected, otherwise
                    // MenuList wraps. For example, with four items, index 3 and neither flag set,
                    // the highlight wraps to 0.
                    case KEY_NUM8:
                    case -2:
                        if(menu.selectedIndex == menu.items.length -1){
                            if(AdManager.isBottomAdSelected())
                            {
                                    AdManager.setBottomAdSelected(true);
                                    AdManager.setTopAdSelected(false);
                                    menu.selectedIndex = menu.items.length;
                            } else
                                if(AdManager.isTopAdSelected()){
                                    AdManager.setTopAdSelected(true);
                                    AdManager.setBottomAdSelected(false);
                                    menu.selectedIndex = -1;
                                }else{
                                    AdManager.setTopAdSelected(false);
                                    AdManager.setBottomAdSelected(false);
                                    menu.moveSelection(keyCode);
                            }
                        }else if(menu.selectedIndex== menu.items.length){
                            if(AdManager.isTopAdSelected()){
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                                menu.selectedIndex = -1;
                            }else{
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                menu.selectedIndex = 0;
                                };
                            }else{
                                AdManager.setBottomAdSelected(false);
                                AdManager.setTopAdSelected(false);
                                menu.moveSelection(keyCode);
                            }
                    break;

		// Up from item 0 mirrors the down case: the top ad slot comes first, then the bottom ad
		// slot, and otherwise MenuList wraps to the last item.
		case KEY_NUM2:
                case -1:
                    if(menu.selectedIndex == 0){
                        if(AdManager.isTopAdSelected()){
                                    menu.selectedIndex = -1;
                                    AdManager.setTopAdSelected(true);
                                    AdManager.setBottomAdSelected(false);
                        } else if(AdManager.isBottomAdSelected())
                        {
                                    AdManager.setBottomAdSelected(true);
                                    AdManager.setTopAdSelected(false);
                                    menu.selectedIndex = menu.items.length;
                        }else{
                            AdManager.setBottomAdSelected(false);
                            AdManager.setTopAdSelected(false);
                            menu.moveSelection(keyCode);
                            }
                    }else if(menu.selectedIndex == -1){
                        if(AdManager.isBottomAdSelected())
                        {
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                                menu.selectedIndex = menu.items.length;
                        }else{
                            AdManager.setBottomAdSelected(false);
                            AdManager.setTopAdSelected(false);
                            menu.moveSelection(keyCode);
                        }
                    }else{
                        AdManager.setBottomAdSelected(false);
                        AdManager.setTopAdSelected(false);
                        menu.moveSelection(keyCode);
                    }
                    break;
                case -5:
		case KEY_NUM5:
		case -6:
                        // Both lists use the same index values, so what an index does depends on
                        // optionsMode. In options mode, 0 opens languages, 1 opens the about text
                        // and 2 opens help.
                        int option= menu.selectedIndex;
			/*
			 *   0. - NewGame
			 *   1. - More Apps
			 *   2. - Options
			 *   3. - Exit
			 *
			 */
		    if(optionsMode){
                        // Selecting either ad slot, here or in the main menu branch below, opens
                        // that ad through AdManager, clears both ad flags and puts the highlight
                        // back on item 0.
                        if( option == -1){

                                AdManager.showTopAd();
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                menu.selectedIndex = 0;

                        }else
                            if(option == 0)
                            {
                                    // The language names are loaded into the shared MenuList
                                    // before the GameScreen is shown, and languageFromOptions
                                    // records that the list came from Options.
                                    languageFromOptions = true;
                                    menu.configure("Connect Four", Strings.languageNames, getWidth(), getHeight());
                                    splashCanvas.midlet.showScreen(splashCanvas.gameScreen);
                             } else
                                if( option == 1 )
                                {
                                    // The scroll position is static on HelpView, so it is set back
                                    // to the top before each new text is shown.
                                    HelpView.scrollX = 0;
                                    HelpView.scrollY = 0;
                                    // The about text is a fixed string here rather than a lookup
                                    // through Localizer.
                                    helpCanvas.setHelpText(" >     Connect Four >     Licence Version 2.0.0 >     Powered by Sample Games Inc. >      >     Email: info@samplegames.example >     Support: support@samplegames.example >     Sales: sales@samplegames.example >      >     All Rights Reserved >     www.samplegames.example >      >     >    ");
                                    splashCanvas.midlet.showScreen(helpCanvas);
                            } else
                                if(option ==2){
                                HelpView.scrollX = 0;
                                HelpView.scrollY = 0;
                                helpCanvas.setHelpText(Strings.helpText);
                                splashCanvas.midlet.showScreen(helpCanvas);
                          } else
                            if( option == menu.items.length ){
                                AdManager.showBottomAd();
                                AdManager.setBottomAdSelected(false);
                                AdManager.setTopAdSelected(false);
                                menu.selectedIndex = 0;
                                }
                    }else
                        if( option == -1){
                                AdManager.showTopAd();
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                menu.selectedIndex = 0;

                        }else
                            if(option == 0)
                            {
                                // Cancelling stops the menu ticks, and the ad requests they make,
                                // while the game runs. showMainMenu creates a new timer on return.
                                if(refreshTimer != null)
                                {
                                        refreshTimer.cancel();
                                        refreshTimer = null;
                                }

				gameScreen.reset();
				gameScreen.startTimer();
				splashCanvas.midlet.showScreen(gameScreen);
                            } else
                                 if( option == 1 )
                                    {
                                            try {
                                                // platformRequest can throw, for example when the
                                                // platform cannot handle the request. The exception
                                                // is only printed, and the menu stays on screen.
                                                splashCanvas.midlet.platformRequest("http://www.samplegames.example/wap/index.aspx?Appid=YOUR_APP_ID&Cid=YOUR_CID");
                                            } catch (Exception e) {
                                                                       e.printStackTrace();
                                                    }
                                    }
                                    else
										if( option == 2 ){
											// Options stays on this same canvas: only the flag and
											// the item list change.
											optionsMode = true;
											menu.configure("Connect Four", Strings.optionMenuItems, getWidth(), getHeight());
											splashCanvas.midlet.showScreen(this);
										}else
											if( option == 3 ){
												// Exit goes to OptionsScreen first when
												// OptionsScreen.hasOptions is true. Otherwise it
												// ends the midlet at once.
												if(OptionsScreen.hasOptions)
												{
														splashCanvas.midlet.showScreen(optionsScreen);
												}
												else
												{
														splashCanvas.midlet.destroyApp(true);
												}
										}else
                                                 if( option == menu.items.length ){
                                                    AdManager.showBottomAd();
                                                    AdManager.setBottomAdSelected(false);
                                                    AdManager.setTopAdSelected(false);
                                                    menu.selectedIndex = 0;
                                                  }
						break;
                       // right soft key
                       case -7:
                        // The right soft key acts only in options mode, where it returns to the
                        // main menu. In the main list it only causes the repaint below.
                        if(optionsMode){
                         optionsMode = false;//Announcing that options mode is OFF.
                                 gameStarted = false;
                                    showMainMenu();
                        }
		}

		// Every key repaints, whether or not it was handled, so changes to the selection and the
		// ad highlight show at once.
		repaint();
	}

	protected void hideNotify()
	{
		super.hideNotify();
	}

	protected void showNotify()
	{
		super.showNotify();
	}

	/**
	 * Called about once a second by MenuTimerTask.
	 */
	public void onTimerTick()
	{
		idleTicks++;

		// The count must be above 20 and divisible by 30, so ads are requested at ticks 30, 60, 90
		// and so on, roughly every 30 seconds.
		if(idleTicks > 20)
		{
			if((idleTicks % 30) == 0)
			{
                                System.out.println("---In Mainmenu Requesting for updated Ads----");
				unnamed.AdManager.requestAds();
			}
		}
		repaint();
	}
}
