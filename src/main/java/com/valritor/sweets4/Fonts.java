package com.valritor.sweets4;

/**
 * The fonts GameLauncher.loadFonts loads; GameContext.lightFont is the third.
 */
abstract class Fonts {
	/**
	 * These static fields start null, so they must be loaded before any label uses them.
	 */
	static Font regularFont;
	static Font titleFont;
}
