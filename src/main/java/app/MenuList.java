/*
 * Lays out and paints a vertical list of strings centered on the screen. The selected row is drawn
 * over the menuBarTop image and the other rows over menuBarBottom. configure must run before
 * painting or moving, because it sets the items, the sizes and the y position of the first row.
 * moveSelection changes selectedIndex with wrap-around and shifts firstItemY by whole rows so the
 * selection stays within the rows that fit. MenuCanvas also writes selectedIndex directly,
 * including values outside the list.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

 public final class MenuList
{
    public String[] items;
    public int selectedIndex = 0 ;

	private String title = " ";
	/**
	 * Number of rows that fit below the title height, computed in configure.
	 */
	private int visibleRows = 0;
	/**
	 * The y position of item 0. It goes negative when the list scrolls, which moves every row up.
	 */
	private int firstItemY = 0;

    	private int screenHeight;
        private int screenWidth;
	private int itemHeight = 0;

	/**
	 * Number of whole rows by which moveSelection has shifted firstItemY up.
	 */
	private int scrollOffset = 0;

	private int titleHeight = 0;
	private boolean titleBarShown = false;

    /**
     * Example: with a 30 px menu bar image, each row is 35 px. On a 320 px screen, four items give
     * firstItemY = 160 - 35*2 = 90, and three items give 160 - (35 + 17) = 108.
     */
    public void configure(String title, String[] items, int w, int h)
	{
		this.title = title;
		this.items = items;

		this.screenWidth = w;
                this.screenHeight = h;

                // item height follows the height of the menu bar image
                itemHeight = Images.menuBarTop.getHeight();

                titleHeight = Strings.fontBoldAlt.getHeight() + Strings.fontBoldAlt.getHeight() / 2;
                itemHeight = itemHeight +5;
		// Example: with a 12 px bold font the title takes 18 px, so (320 - 18) / 35 = 8 rows fit.
		visibleRows = (screenHeight - titleHeight) / itemHeight;

		selectedIndex = 0;

                // titleHeight is used only to compute visibleRows and is then set to 0, so the
                // list may start at y 0 and the clip in paintMenu begins at the top.
                titleHeight = 0;
                // center the menu list vertically
                if(items.length%2 == 0){
                    	firstItemY = screenHeight/2-(itemHeight * (items.length/2));
                    }else{
                        firstItemY =screenHeight/2-((itemHeight * (items.length/2)) + (itemHeight/2));
                        }
                // A list taller than the screen would start at a negative y. Clamping it keeps
                // item 0 visible, and moveSelection scrolls to the rest.
                if( firstItemY < titleHeight){
                     firstItemY = titleHeight;
                }

		scrollOffset = 0;
	}

   public void paintMenu(Graphics g)
   {
       // Any exception while drawing, such as a null items array, ends painting for this frame
       // without a message.
       try{
           g.setFont(Strings.fontPlain);

            // MenuCanvas passes a title and gets the top bar, while SplashCanvas passes an empty
            // title and gets no bar.
            if(title.length() > 0)
            {
                    g.setFont(Strings.fontBold);
                    g.setColor(0x669900);
                    g.fillRect(0, 0, screenWidth, Strings.fontBoldAlt.getHeight()+ 2);
                    g.setColor(255,255,255);
                    g.setFont(Strings.fontBoldAlt);
                    g.setColor(0xFFFFFF);
                    g.drawString(title, screenWidth/2 - Strings.fontBoldAlt.stringWidth(title)/2, 0, Graphics.LEFT | Graphics.TOP);
                    g.setFont(Strings.fontPlain);
            }

            g.setClip(0,titleHeight,screenWidth,screenHeight);
            // Each row is placed at firstItemY + itemHeight * i, so changing firstItemY scrolls
            // the whole list.
            for(int i=0; i<items.length; i++)
            {
              if(selectedIndex == i)
              {
                //Here we are drawing the selected  menu bar
                if(selectedIndex == i)
                {
                    if(Images.menuBarTop != null)
                    g.drawImage(Images.menuBarTop,screenWidth/2,  firstItemY + (itemHeight*i),Graphics.HCENTER | Graphics.TOP);
                    g.setColor(0x000000);
                    g.setFont(Strings.fontBoldAlt);
                    // The text is centered within the bar image only, not within the full row,
                    // which also includes a 5 px gap.
                    g.drawString(items[i], screenWidth/2, firstItemY + (itemHeight*i) + (Images.menuBarTop.getHeight()/2 - Strings.fontBoldAlt.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Strings.fontPlain);
                }
              }else{
                  //Here we are printing the items that are non-selected
                  if(Images.menuBarBottom != null)
                    g.drawImage(Images.menuBarBottom,screenWidth/2,  firstItemY + (itemHeight*i),Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Strings.fontPlainAlt);
                    g.setColor(0x000000);
                    g.drawString(items[i],screenWidth/2,  firstItemY + (itemHeight*i) + (Images.menuBarBottom.getHeight()/2 - Strings.fontPlainAlt.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
                }
           }
        g.setClip(0,0,screenWidth,screenHeight);
       }catch(Exception e){}
    }

	/**
	 * -1 or KEY_NUM2 moves up and -2 or KEY_NUM8 moves down. Other codes change nothing.
	 */
	public void moveSelection(int keyCode)
	{

		// Moving up past item 0 wraps to the last item. If that item is at or below the last
		// visible row, the list shifts up by the rows that do not fit. For example, with 10 items,
		// 8 visible rows and 35 px rows, firstItemY drops by 70 and scrollOffset becomes 2.
		if(keyCode==-1 || keyCode ==Canvas.KEY_NUM2)
		{
			selectedIndex--;

			if(selectedIndex < 0)
			{
				selectedIndex = items.length - 1;

				if(selectedIndex >= (visibleRows - 1))
				{
					firstItemY -= (items.length - visibleRows) * itemHeight;
					scrollOffset = items.length - visibleRows;
				}
			}
			else
			{
				// Moving above the first visible row scrolls down one row, but only while
				// firstItemY is above titleHeight, which configure leaves at 0.
				if(selectedIndex < scrollOffset)
				{
					if(firstItemY < titleHeight )
					{
						firstItemY += itemHeight;
						scrollOffset--;
					}
				}
			}
		}
		else if(keyCode==-2 || keyCode ==Canvas.KEY_NUM8)
		{
			selectedIndex++;

			// Moving down past the last item wraps to 0 and recomputes the centered start the same
			// way configure does, which undoes any scrolling.
			if(selectedIndex > items.length - 1)
			{
				selectedIndex = 0;
                                if(items.length%2 == 0){
                                    firstItemY = screenHeight/2 -(itemHeight * (items.length/2));
                                }else{
                                    firstItemY = screenHeight/2 -((itemHeight * (items.length/2))+(itemHeight/2));
                                }

                                if(firstItemY < titleHeight){
                                    firstItemY = titleHeight;
                                }
                                scrollOffset = 0;   //Scroll offset is nedeed when we scroll down or up only.
			}
			else
			{
				// Moving one row past the visible rows shifts the list up one row. For example,
				// with 8 visible rows and no scroll, moving to index 8 makes scrollOffset 1 and
				// raises firstItemY by one row.
				if(selectedIndex >= visibleRows + scrollOffset)
				{
					firstItemY -= itemHeight;
					scrollOffset++;
				}
			}
		}
	}	
}
