package com.valritor.sweets4;

/**
 * Holds the one backend client of the game.
 */
class AppHost {
	/**
	 * Null until assigned; nothing here creates it.
	 */
	static BackendClient instance = null;
}
