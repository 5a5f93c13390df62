/*
 * Holds the fonts and user-visible text that the screens share. The fonts are fixed when the class
 * loads. The text arrays and messages stay null until an instance is constructed, which
 * StartupLoader does after creating Localizer, and the constructor then fills them from Localizer
 * keys. Only the two rate-it messages have values before that.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Strings
{

        /**
         * All four fonts are small monospace, and each Alt field has the same settings as its
         * plain or bold counterpart.
         */
        public static final Font fontPlain = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        public static final Font fontBold = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        public static final Font fontPlainAlt = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        public static final Font fontBoldAlt = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        static {
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

	// menu items
        public static String[] languageNames;
        public static String[] mainMenuItems;
        public static String[] optionMenuItems;
	public static String gameDrawMessage;
	public static String gameUserWinMessage;
	public static String gameComputerWinMessage;
        public static String helpText;
        public static String  rateItMessage1="Rate it in the store, ";
        public static String  rateItMessage2="or suggest to make it better.";

   /**
    * Lookups run in order, so an exception leaves every later field at its earlier value (null on
    * the first run) and can leave an array partly filled. The error is only printed.
    */
   public Strings(){
        try{
            rateItMessage1=unnamed.Localizer.get("Alert.rateItMsg1");
            rateItMessage2=unnamed.Localizer.get("Alert.rateItMsg2");
            System.out.println("Langage  111");
            // The order here is the order of the language list that is built from this array.
            languageNames= new String[6];
            languageNames[0]=unnamed.Localizer.get("Language.English");
            languageNames[1]=unnamed.Localizer.get("Language.French");
            languageNames[2]=unnamed.Localizer.get("Language.German");
            languageNames[3]=unnamed.Localizer.get("Language.Portuguese");
            languageNames[4]=unnamed.Localizer.get("Language.Russian");
            languageNames[5]=unnamed.Localizer.get("Language.Spanish");
              System.out.println("Langage  222");
            // MenuCanvas.keyPressed acts on the selected indices 0 to 3 in this order.
            mainMenuItems=new String[4];
            mainMenuItems[0]=unnamed.Localizer.get("Main Menu.Play");
            mainMenuItems[1]=unnamed.Localizer.get("Main Menu.More_Apps");
            mainMenuItems[2]=unnamed.Localizer.get("Main Menu.Option");
            mainMenuItems[3]=unnamed.Localizer.get("Main Menu.Exit");
              System.out.println("Langage  222");
            // This order matches the options branch of MenuCanvas: 0 opens languages, 1 opens the
            // about text and 2 opens the help text.
            optionMenuItems =new String[3];
            optionMenuItems[0]=unnamed.Localizer.get("Option Menu.Language");
            optionMenuItems[1]=unnamed.Localizer.get("Option Menu.About");
            optionMenuItems[2]=unnamed.Localizer.get("Option Menu.Help");
            gameDrawMessage = unnamed.Localizer.get("Game Msg.ItsDraw");
            gameUserWinMessage = unnamed.Localizer.get("Game Msg.UserWin");
            gameComputerWinMessage = unnamed.Localizer.get("Game Msg.ComputerWin");
            // The localized help body is padded with the same " > " sequences that the about text
            // in MenuCanvas uses.
            helpText=" >      >     "+unnamed.Localizer.get("Help text")+" >     "+" >     "+" >     ";

        }catch(Exception e){
            System.out.println("Error in LanguageDB ......................");
            e.printStackTrace();
           return;
        }



 }
}
