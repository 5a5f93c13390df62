/*
 * Draws the exit confirmation over the shared background and acts on two groups of keys. Left
 * soft, select or 5 end the MIDlet through destroyApp(true), and right soft returns to
 * MenuCanvas's main menu. Other keys do nothing, and keyPressed does not repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.Images;
import app.MenuCanvas;
import app.Strings;

/**
 * The exit screen: the rate-it lines, yes on the left soft key to leave, home on the right soft
 * key to go back to the main menu.
 */
public final class OptionsScreen extends Canvas
{
    public static boolean hasOptions = true;

    private MenuCanvas menuCanvas;

    public OptionsScreen(MenuCanvas menuCanvas)
    {
        this.menuCanvas = menuCanvas;
        setFullScreenMode(true);
    }

    protected void paint(Graphics g)
    {
        g.setColor(0x669900);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Images.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setFont(Strings.fontBold);
        g.setColor(0x000000);
        // The first bold line starts one line height above the middle and the second starts at the
        // middle, so the pair is centred on the screen's vertical middle.
        int y = getHeight() / 2 - Strings.fontBold.getHeight();
        g.drawString(Strings.rateItMessage1, getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(Strings.rateItMessage2, getWidth() / 2, y + Strings.fontBold.getHeight(), Graphics.HCENTER | Graphics.TOP);
        // The yes and home images sit in the bottom corners, over the soft keys they answer to.
        g.drawImage(Images.yesImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(Images.homeImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // yes: leave
            case -6:
            case -5:
            case KEY_NUM5:
                // The MIDlet is reached through the MenuCanvas's splashCanvas.
                menuCanvas.splashCanvas.midlet.destroyApp(true);
                break;
            // home
            case -7:
                menuCanvas.showMainMenu();
                break;
            default:
                break;
        }
    }
}
