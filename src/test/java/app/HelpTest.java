/*
 * Walks to Help and About through the menus and checks HelpView's wrapping, its scroll limits and
 * that each text opens at its top.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** About and Help through HelpCanvas and HelpView. */
public class HelpTest
{
    @Test
    public void helpWrapsToTheScreenScrollsAndStopsAtItsEnds()
    {
        start();
        // Takes English, then goes up twice from Play to Options. Up from the options list's first
        // entry then opens Help.
        press(SELECT);
        press(UP);
        press(UP);
        press(SELECT);
        press(UP);
        press(SELECT);
        HelpCanvas help = (HelpCanvas) current();
        List<String> lines = texts();
        assertTrue(lines.contains("     How to play"));
        for (String line : lines)
        {
            // Every drawn line must fit the canvas width, which checks the wrapping done in
            // wrapLine.
            assertTrue(line, Strings.fontPlain.stringWidth(line) <= help.getWidth());
        }
        int lineCount = ((Vector<?>) field(field(help, "helpView"), "lines")).size();
        assertTrue("the text is wrapped into more lines than it has markers", lineCount > 12);

        press(UP);
        assertEquals(0, HelpView.scrollY);
        press(DOWN);
        // After one line down, the first drawn line is the one that was second.
        assertEquals(lines.get(1), texts().get(0));
        // Two presses more than there are lines must stop at the last line, index lineCount - 1.
        for (int i = 0; i < lineCount + 2; i++)
        {
            press(DOWN);
        }
        assertEquals(lineCount - 1, HelpView.scrollY);

        press(RIGHT_SOFT);
        assertTrue(current() instanceof MenuCanvas);
        press(UP);
        press(UP);
        press(SELECT);
        press(DOWN);
        press(SELECT);
        // Help was left scrolled to its end, so a zero here shows the scroll was reset before
        // About.
        assertEquals("About opens at its start", 0, HelpView.scrollY);
        assertTrue(texts().contains("     Connect Four"));
    }
}
