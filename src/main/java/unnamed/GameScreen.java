package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.Images;
import app.MenuCanvas;
import app.MenuList;
import app.SplashCanvas;
import app.Strings;

/**
 * The language list. It shows the menu of the MenuCanvas, which SplashCanvas or MenuCanvas loads
 * with Strings.languageNames first. Select loads the texts of the chosen language and opens the
 * main menu.
 */
public final class GameScreen extends Canvas
{
    private SplashCanvas splashCanvas;
    /** Index into Strings.languageNames; 0, English, until one is chosen. */
    public int language = 0;

    public GameScreen(SplashCanvas splashCanvas)
    {
        this.splashCanvas = splashCanvas;
        setFullScreenMode(true);
    }

    protected void paint(Graphics g)
    {
        g.setColor(0x669900);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Images.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        // Opened from Options, the list has a back key.
        if (MenuCanvas.languageFromOptions && Images.backImage != null)
        {
            g.drawImage(Images.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            g.setFont(Strings.fontPlain);
        }
        splashCanvas.menuCanvas.menu.paintMenu(g);
    }

    protected void keyPressed(int keyCode)
    {
        MenuList menu = splashCanvas.menuCanvas.menu;
        switch (keyCode)
        {
            case KEY_NUM2:
            case -1:
            case KEY_NUM8:
            case -2:
                menu.moveSelection(keyCode);
                break;
            case -5:
            case KEY_NUM5:
            case -6:
                language = menu.selectedIndex;
                // As StartupLoader does: the Localizer before Strings.
                new Localizer(this);
                new Strings();
                splashCanvas.menuCanvas.showMainMenu();
                break;
            // right soft key
            case -7:
                if (MenuCanvas.languageFromOptions)
                {
                    splashCanvas.menuCanvas.showMainMenu();
                }
                break;
            default:
                break;
        }
        repaint();
    }
}
