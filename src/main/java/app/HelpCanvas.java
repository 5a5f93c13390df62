/*
 * Full-screen canvas that shows scrollable help text through a HelpView sized to the screen minus
 * the height of the back button image, which is drawn at the bottom right. Key presses go to the
 * view for scrolling, and the right soft key returns to the main menu. setHelpText must run before
 * the first paint or key press, because both use helpView.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas
{
	private MenuCanvas menuCanvas;
	private HelpView helpView;
        private boolean initialized = false;

	public HelpCanvas(MenuCanvas menuCanvas)
	{
            this.menuCanvas = menuCanvas;
            setFullScreenMode(true);
	}


    public void setHelpText(String s){
        // Text of one character or less is replaced by a fallback message.
        if(s.length()>1)
            helpView = new HelpView(s, getWidth(), getHeight() - Images.backImage.getHeight());
        else
            helpView = new HelpView("No Help file found", getWidth(), getHeight() - Images.backImage.getHeight());
        }

	public void paint(Graphics g)
	{
           g.setFont(Strings.fontPlain);
           g.setColor(0);
           g.fillRect(0,0, getWidth(), getHeight());
           helpView.draw(g);
           g.setColor(255,255,255);
           g.setFont(Strings.fontBold);
           g.setClip(0, 0, getWidth(), getHeight());
           if(Images.backImage != null){
				g.drawImage(Images.backImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
				g.setFont(Strings.fontPlain);
			}
	}

	protected void sizeChanged(int w, int h)
	{
	}

	public void keyPressed(int keyCode)
	{
		helpView.scroll(keyCode);

		// right soft key
		if(keyCode == -7)
		{
			menuCanvas.showMainMenu();
		}

		repaint();
	}
}
