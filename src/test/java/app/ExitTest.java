/*
 * Opens the exit screen from the main menu, goes home with right soft, reopens it and ends the
 * MIDlet with left soft.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.OptionsScreen;

/** Exit through the exit screen. */
public class ExitTest
{
    @Test
    public void exitScreenGoesHomeOrEndsTheMidlet()
    {
        StartMidlet midlet = start();
        // Up twice from English picks Русский, so the exit text is checked in that language.
        press(UP);
        press(UP);
        press(SELECT);
        press(UP);
        press(SELECT);
        assertTrue(current() instanceof OptionsScreen);
        assertTrue(texts().contains("Оцените игру в магазине"));
        press(RIGHT_SOFT);
        assertTrue("home", current() instanceof MenuCanvas);
        press(UP);
        press(SELECT);
        assertTrue(current() instanceof OptionsScreen);
        press(LEFT_SOFT);
        // The MIDlet has ended once MIDletBridge no longer reports the one start returned.
        waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
