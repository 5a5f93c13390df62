package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Scrolling text for HelpCanvas. The text is broken into lines at the " >" markers, and a line
 * wider than the view is wrapped at spaces. scrollY is the first line shown; MenuCanvas sets both
 * scroll values to 0 before each text.
 */
public final class HelpView
{
    public static int scrollX = 0;
    public static int scrollY = 0;

    private Vector lines = new Vector();
    private int width;
    private int height;

    public HelpView(String text, int width, int height)
    {
        this.width = width;
        this.height = height;
        int start = 0;
        int marker;
        while ((marker = text.indexOf(" >", start)) != -1)
        {
            wrapLine(text.substring(start, marker));
            start = marker + 2;
        }
        wrapLine(text.substring(start));
    }

    // Adds the line, cut at the last space that still fits. A word wider than the view is cut
    // where it no longer fits.
    private void wrapLine(String line)
    {
        Font font = Strings.fontPlain;
        while (font.stringWidth(line) > width)
        {
            int cut = 1;
            while (font.substringWidth(line, 0, cut + 1) <= width)
            {
                cut++;
            }
            int space = line.lastIndexOf(' ', cut);
            if (space > 0 && line.substring(0, space).trim().length() > 0)
            {
                lines.addElement(line.substring(0, space));
                line = line.substring(space + 1);
            }
            else
            {
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut);
            }
        }
        lines.addElement(line);
    }

    public void draw(Graphics g)
    {
        Font font = Strings.fontPlain;
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.setClip(0, 0, width, height);
        for (int i = scrollY; i < lines.size() && (i - scrollY) * font.getHeight() < height; i++)
        {
            g.drawString((String) lines.elementAt(i), scrollX, (i - scrollY) * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    // Up and down move one line, from the first line to the last.
    public void scroll(int keyCode)
    {
        if ((keyCode == -1 || keyCode == Canvas.KEY_NUM2) && scrollY > 0)
        {
            scrollY--;
        }
        else if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && scrollY < lines.size() - 1)
        {
            scrollY++;
        }
    }
}
