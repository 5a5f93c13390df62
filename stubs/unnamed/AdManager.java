package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK, which can't be had here. It holds only the members that StartMidlet,
 * MenuCanvas and ConnectFourCanvas call. No ad server exists, so no ad ever loads: adLoaded and
 * isReady() stay false, the draw and paint calls draw nothing, and the two selection flags keep
 * what they are set to.
 */
public final class AdManager
{
    public static boolean adVisible = false;
    public static boolean adLoaded = false;

    private static boolean topAdSelected = false;
    private static boolean bottomAdSelected = false;

    public AdManager(MIDlet midlet)
    {
    }

    public static void init(int width, int height, int adCount, int bottomY)
    {
    }

    public static void requestAds()
    {
    }

    public static void refresh()
    {
    }

    public static boolean isReady()
    {
        return adLoaded;
    }

    public static void setTopAdSelected(boolean selected)
    {
        topAdSelected = selected;
    }

    public static void setBottomAdSelected(boolean selected)
    {
        bottomAdSelected = selected;
    }

    public static boolean isTopAdSelected()
    {
        return topAdSelected;
    }

    public static boolean isBottomAdSelected()
    {
        return bottomAdSelected;
    }

    public static void setBackgroundColor(int color)
    {
    }

    public static void setBackground(int color)
    {
    }

    public static void setLeftHighlight(boolean highlighted)
    {
    }

    public static void setRightHighlight(boolean highlighted)
    {
    }

    public static void layoutBanner(int width, int height, int adCount, int bottomY)
    {
    }

    public static void drawTopAd(Graphics g)
    {
    }

    public static void drawBottomAd(Graphics g)
    {
    }

    public static void paintBanner(Graphics g)
    {
    }

    public static void paintAd(Graphics g)
    {
    }

    public static void showTopAd()
    {
    }

    public static void showBottomAd()
    {
    }

    public static void show()
    {
    }

    public static void hide()
    {
        adVisible = false;
    }
}
