/*
 * Static application-wide state: the current screen, the language index and its name tables,
 * shared caches and services, and scale and input flags. setScreen wraps a screen switch in the
 * screen host's begin and end transition calls when a host exists. It optionally exits the old
 * screen and enters the new one.
 */
package com.valritor.sweets4;

abstract class Globals
{
	static int counter;
	static ScreenHost screenHost;
	static SaveData saveData;
	static String[] languageCodes;
	static String[] languageFileNames;
	static Layer currentScreen;
	static int language;
	static int phase;
	static boolean paused;
	static ImageCache images;
	static SoundEffects sounds;
	static FontManager fontHost;
	static float scale;
	static boolean dirty;
	static BaseApp app;
	static Notifier notifier;
	static float dragThreshold;

	public static void setScreen(Layer screen, boolean callEnter, boolean stopPrev)
	{
		if (screenHost != null)
			screenHost.beginTransition(false);
		if (stopPrev && currentScreen != null)
			currentScreen.exit();
		// currentScreen is set before enter() runs, so the new screen is already current inside
		// enter.
		currentScreen = screen;
		if (callEnter)
			screen.enter();
		if (screenHost != null)
			screenHost.endTransition(false);
	}
	
    public static String currentLanguageName(boolean alt)
	{
        // alt picks the file-name table, otherwise the code table; both are indexed by language.
        String[] levelNames = ( alt ? languageFileNames : languageCodes );
        // Falls back to an empty string when language is outside the chosen name table.
        if (language >= 0 && language < Util.length(levelNames))
            return levelNames[ language ];
        return "";
     }
}
