package com.valritor.sweets4;

/**
 * The language buttons of LanguageScreen, in the order they were added.
 */
class ButtonList extends java.util.ArrayList<CaptionButton> {
	/**
	 * This empties the list so the same instance can be refilled.
	 */
	public final ButtonList init() {
		clear();
		return this;
	}
}
