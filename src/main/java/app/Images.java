/*
 * Loads every image resource that the screens draw into static fields, once an instance is
 * constructed; SplashCanvas does this at startup. Numbered images are read by index from their
 * folders, and the eight border pieces are made from two source images by rotating them. All loads
 * share one try block, so an IOException or any other exception stops loading at that point and is
 * only printed. Every field after the one that failed stays null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Images
{
    public static Image menuBarTop;
    public static Image menuBarBottom;

    public static Image background;
    public static Image backImage;
	public static Image yesImage;
    public static Image homeImage;
    protected static Image transparentImage;
    protected static Image gameBackground;
    protected static Image pauseImage;
	protected static Image alertBackground;
    protected static Image[] gameFrames;
    protected static Image selectionRectangle;
    protected static Image[] levelCompleteImages;
    protected static Image[] stoneImages;
    protected static Image downImage;
	/**
	 * Used only as the source for the rotated edge pieces in borderImages.
	 */
	private static Image borderImage;
	protected static Image[] borderImages;
	protected static Image goImage;

	/**
	 * Creating an instance is only a way to run these loads, and each construction reloads every
	 * field.
	 */
	protected Images(){
            try
		{
            System.out.println("Testing ...");
            System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhh");
                            // Numbered images come from /stone/0.png to /stone/2.png here, and
                            // below from /game/0.png to /game/2.png and /levelcompletemenu/0.png
                            // and 1.png.
                            stoneImages = new Image[3];
                           
                                for(int i = 0; i < 3; i++)
                                {
                                    stoneImages[i] = Image.createImage("/stone/"+i+".png");
                                }
                                System.out.println("ashish");
                 gameFrames = new Image[3];
                                for(int i = 0; i < 3; i++)
                                {
                                    gameFrames[i] = Image.createImage("/game/"+i+".png");
                                }
                         
                        levelCompleteImages = new Image[2];
                                for(int i = 0; i < 2; i++)
                                {
                                    levelCompleteImages[i] = Image.createImage("/levelcompletemenu/"+i+".png");
                                }

                         selectionRectangle = Image.createImage("/game/selectionrectangle.png");

			downImage = Image.createImage("/down.png");
			backImage = Image.createImage("/game/back.png");
                        borderImage = Image.createImage("/border.png");
                        // Indices 0 to 3 are edge pieces: the border image rotated 180, 270, 0 and
                        // 90 degrees, in that order.
                        borderImages = new Image[8];
                        borderImages[0] = Image.createImage(borderImage,0,0,borderImage.getWidth(),borderImage.getHeight(),Sprite.TRANS_ROT180);
                        borderImages[1] = Image.createImage(borderImage,0,0,borderImage.getWidth(),borderImage.getHeight(),Sprite.TRANS_ROT270);
                        borderImages[2] = Image.createImage(borderImage);
                        borderImages[3] = Image.createImage(borderImage,0,0,borderImage.getWidth(),borderImage.getHeight(),Sprite.TRANS_ROT90);
                        // Indices 4 to 7 are the corner image at 0, 90, 180 and 270 degrees.
                        // Entries 5 to 7 are made from entry 4, so entry 4 must load first.
                        borderImages[4] = Image.createImage("/corner.png");
                        borderImages[5] = Image.createImage(borderImages[4],0,0,borderImages[4].getWidth(),borderImages[4].getHeight(),Sprite.TRANS_ROT90);
                        borderImages[6] = Image.createImage(borderImages[4],0,0,borderImages[4].getWidth(),borderImages[4].getHeight(),Sprite.TRANS_ROT180);
                        borderImages[7] = Image.createImage(borderImages[4],0,0,borderImages[4].getWidth(),borderImages[4].getHeight(),Sprite.TRANS_ROT270);
                        yesImage = Image.createImage("/game/yes.png");
                        homeImage = Image.createImage("/game/home.png");
			alertBackground = Image.createImage("/alertbg.png");
			goImage = Image.createImage("/go.png");
                        pauseImage = Image.createImage("/game/pause.png");


          System.out.println("Testing ...");
                // These load after the game images, so a failure above leaves the menu bar images
                // null, and MenuList.configure reads the height of menuBarTop.
                menuBarTop = Image.createImage("/menubar1.png");
		menuBarBottom = Image.createImage("/menubar.png");
		background = Image.createImage("/background.png");
                gameBackground = Image.createImage("/gamebackground.jpg");


		transparentImage = Image.createImage("/trans.png");
                System.out.println("222222222222222222222");

            System.out.println("111111111111111111");

                System.out.println("111111111111111111=========================");
                
                System.out.println("Testing 000");
                System.out.println("Testing 111");
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
	}
}
