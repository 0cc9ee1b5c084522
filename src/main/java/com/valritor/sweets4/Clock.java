package com.valritor.sweets4;

/**
 * Abstract and static-only, so it is never instantiated.
 */
abstract class Clock {
	/**
	 * Milliseconds the engine has run (Engine.elapsedMillis).
	 */
	public static int millis() {
		return Engine.elapsedMillis();
	}
}
