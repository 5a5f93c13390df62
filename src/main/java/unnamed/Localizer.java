/*
 * Loads the key=value texts of the language picked on the GameScreen and serves them by key
 * through get. The constructor reads the whole resource into a fresh table. Only after the read
 * ends does it swap that table in for the shared static one and set SplashCanvas.dataLoaded. A
 * failed read leaves both the previous texts and the flag as they were.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import app.SplashCanvas;

/**
 * Texts of the language chosen on the GameScreen, read from /lang/{code}.txt: UTF-8 "key=value"
 * lines. The codes follow the order of Strings.languageNames.
 */
public final class Localizer
{
    private static final String[] languageCodes = {"en", "fr", "de", "pt", "ru", "es"};
    private static Hashtable texts = new Hashtable();

    public Localizer(GameScreen gameScreen)
    {
        Hashtable loaded = new Hashtable();
        try
        {
            // gameScreen.language indexes languageCodes directly, so index 1 opens /lang/fr.txt;
            // an index past 5 ends in the catch.
            InputStream in = getClass().getResourceAsStream("/lang/" + languageCodes[gameScreen.language] + ".txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do
            {
                c = reader.read();
                // End of input also counts as a line end, so a last line with no trailing newline
                // is still stored.
                if (c == '\n' || c == -1)
                {
                    // trim also drops a trailing carriage return. The key ends at the first '=',
                    // so "a=b=c" stores key a with value b=c. A line starting with '=' or without
                    // one is skipped, and a repeated key keeps its last value.
                    String entry = line.toString().trim();
                    int equals = entry.indexOf('=');
                    if (equals > 0)
                    {
                        loaded.put(entry.substring(0, equals), entry.substring(equals + 1));
                    }
                    line.setLength(0);
                }
                else
                {
                    line.append((char) c);
                }
            }
            while (c != -1);
            reader.close();
        }
        catch (Exception e)
        {
            System.out.println("Localizer: cannot load language " + gameScreen.language + " = " + e);
            return;
        }
        texts = loaded;
        // The splash opens the language list only once the texts are there.
        SplashCanvas.dataLoaded = true;
    }

    public static String get(String key)
    {
        // Returns null for a key the file did not have.
        return (String) texts.get(key);
    }
}
