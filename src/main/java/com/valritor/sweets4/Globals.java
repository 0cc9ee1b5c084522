package com.valritor.sweets4;

/**
 * Shared global state for the app.
 */
abstract class Globals
{
	static int counter;
	static ScreenHost screenHost;
	static SaveData saveData;
	static String[] defaultNames;
	static String[] altNames;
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

	public static void setScreen(Layer screen, boolean pause, boolean stopPrev)
	{
		// The screen switch is bracketed by begin and end transition calls when a host exists.
		if (screenHost != null)
			screenHost.beginTransition(false);
		if (stopPrev && currentScreen != null)
			currentScreen.exit();
		currentScreen = screen;
		// Despite its name, pause decides whether the new screen's enter() is called.
		if (pause)
			screen.enter();
		if (screenHost != null)
			screenHost.endTransition(false);
	}
	
    public static String currentLevelName(boolean alt)
	{
        String[] levelNames = ( alt ? altNames : defaultNames );
        // Falls back to an empty string when language is outside the chosen name table.
        if (language >= 0 && language < Util.length(levelNames))
            return levelNames[ language ];
        return "";
     }
}
