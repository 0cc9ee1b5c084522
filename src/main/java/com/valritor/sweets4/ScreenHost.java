package com.valritor.sweets4;

/**
 * What Globals.setScreen and the screens ask of the app around screen changes and the back key.
 */
interface ScreenHost {
	/**
	 * Paired with endTransition around one screen change.
	 */
	void beginTransition(boolean animate);

	void endTransition(boolean animate);

	/**
	 * True when the back key was pressed this frame; keep leaves the press for the next reader.
	 */
	boolean pollBack(boolean keep);
}
