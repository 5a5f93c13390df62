/*
 * Checks the first screens through keys: the language list after the splash, the main and options
 * menus in the chosen language, going back from the language list, and More apps. MenuCanvas.menu
 * holds whichever list is showing, so items is read after each step to tell which one it is.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.GameScreen;

/** The start, the language list, the main menu and the options list. */
public class MenuTest
{
    @Test
    public void splashOpensTheLanguageListAndFrenchTranslatesTheTexts()
    {
        start();
        assertTrue(current() instanceof GameScreen);
        assertEquals(Arrays.asList("English", "Français", "Deutsch", "Português", "Русский", "Español"), texts());
        // Down then select takes Français, so the menu, the game messages and the help text are
        // then read in French.
        press(DOWN);
        press(SELECT);
        MenuCanvas menu = (MenuCanvas) current();
        assertEquals(Arrays.asList("Jouer", "Autres jeux", "Options", "Quitter"), Arrays.asList(menu.menu.items));
        assertEquals("Vous gagnez !", Strings.gameUserWinMessage);
        // indexOf > 0 only needs the heading somewhere after the text's first character.
        assertTrue(Strings.helpText.indexOf("Comment jouer") > 0);
    }

    @Test
    public void optionsLanguageGoesBackUnchangedOrTakesAnother()
    {
        start();
        press(SELECT);
        press(UP);
        press(UP);
        press(SELECT);
        MenuCanvas menu = (MenuCanvas) current();
        assertArrayEquals("Options, up twice from Play", Strings.optionMenuItems, menu.menu.items);
        // The options list's first entry opens the language list, which MenuCanvas fills with the
        // language names.
        press(SELECT);
        assertTrue(current() instanceof GameScreen);
        assertArrayEquals(Strings.languageNames, menu.menu.items);
        // Right soft on a language list opened from Options returns to the same MenuCanvas with
        // the main menu still in English.
        press(RIGHT_SOFT);
        assertSame(menu, current());
        assertEquals("Play", menu.menu.items[0]);
        press(DOWN);
        press(DOWN);
        press(SELECT);
        press(SELECT);
        // Down twice in the reopened language list picks Deutsch, so the main menu switches to
        // German.
        press(DOWN);
        press(DOWN);
        press(SELECT);
        assertEquals("Spielen", menu.menu.items[0]);
        press(DOWN);
        press(DOWN);
        press(SELECT);
        press(RIGHT_SOFT);
        assertArrayEquals("the options list goes back to the main menu", Strings.mainMenuItems, menu.menu.items);
    }

    @Test
    public void moreAppsAsksThePhoneToOpenThePageAndTheMenuStays()
    {
        final List<String> requests = new ArrayList<String>();
        // The listener collects the text of each message MicroEmulator reports, which is where the
        // request to open the page appears.
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        start();
        press(SELECT);
        press(DOWN);
        press(SELECT);
        // Down once from Play selects More apps, and the wait looks for the page's host name in
        // the collected messages.
        waitUntil("the request", () -> requests.toString().contains("samplegames.example"));
        assertTrue(current() instanceof MenuCanvas);
    }
}
