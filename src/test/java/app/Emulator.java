/*
 * Drives the MIDlet from JUnit. start launches it in MicroEmulator's headless host and waits past
 * the splash. press feeds key codes to the current screen, and texts and field read what a screen
 * draws or holds. play chains start with two selects to reach a fresh board, and waitUntil polls
 * any condition. Tests built on it follow one order: start or play first, then keys, then reads.
 * The key constants are the raw codes that the canvases' keyPressed switches test.
 */
package app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless host inside the test JVM, on the
 * 240x320 device, sends keys to the current screen and reads what the screens hold.
 */
final class Emulator
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private Emulator()
    {
    }

    /** Starts app.StartMidlet as Headless does and waits for the screen after the splash. */
    static StartMidlet start()
    {
        // The system class loader is asked for, so the static fields the tests read, such as
        // HelpView.scrollY and the Strings texts, belong to the classes the MIDlet runs.
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
                "app.StartMidlet"});
        StartMidlet midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        // Waits while no screen is set or the splash is current; the first other screen ends the
        // wait.
        waitUntil("the splash to end", () -> current() != null && !(current() instanceof SplashCanvas));
        return midlet;
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        return display().getCurrent();
    }

    static void press(int key)
    {
        // Each press is a press followed by a release, then a fixed 200 ms wait before the test
        // goes on.
        display().keyPressed(key);
        display().keyReleased(key);
        pause(200);
    }

    static void pause(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    static void waitUntil(String what, BooleanSupplier condition)
    {
        // Polls every 50 ms for up to 15 s. On timeout the AssertionError names what was awaited,
        // for example "timed out waiting for the board".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(50);
        }
    }

    /** The strings one paint of the current screen draws. */
    static List<String> texts()
    {
        final List<String> texts = new ArrayList<String>();
        // Paints the current screen into a Graphics that records each drawString text in draw
        // order. It drops image, fill, rect, clip, colour and font calls, so tests compare plain
        // strings.
        display().paint(new Graphics()
        {
            public void drawString(String s, int x, int y, int anchor)
            {
                texts.add(s);
            }

            public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor)
            {
            }

            public void fillRect(int x, int y, int width, int height)
            {
            }

            public void drawRect(int x, int y, int width, int height)
            {
            }

            public void setClip(int x, int y, int width, int height)
            {
            }

            public void setColor(int rgb)
            {
            }

            public void setFont(javax.microedition.lcdui.Font font)
            {
            }
        });
        return texts;
    }

    /** Starts the MIDlet, takes English from the language list and chooses Play. */
    static ConnectFourCanvas play()
    {
        start();
        // The first select takes the language list's first entry, English, and the second takes
        // the main menu's first entry, Play.
        press(SELECT);
        press(SELECT);
        waitUntil("the board", () -> current() instanceof ConnectFourCanvas);
        return (ConnectFourCanvas) current();
    }

    static int count(int[][] board, int piece)
    {
        int n = 0;
        for (int[] row : board)
        {
            for (int cell : row)
            {
                // Counting piece 0 gives the empty cells: 42 on an empty 6 by 7 board.
                n += cell == piece ? 1 : 0;
            }
        }
        return n;
    }

    static void set(Object owner, String name, Object value)
    {
        try
        {
            // getDeclaredField looks only at the owner's own class, so the field must be declared
            // there. Any lookup or access failure becomes an AssertionError that fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name)
    {
        try
        {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // The cast is unchecked, so the caller's expected type decides. Primitives come back
            // boxed, so an int field is read as (int) field(...).
            return (T) f.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
