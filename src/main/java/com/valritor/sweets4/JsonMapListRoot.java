package com.valritor.sweets4;

/**
 * Holds no state; subclasses keep the list fields themselves.
 */
abstract class JsonMapListRoot {
	/**
	 * Returns itself; no new object is made.
	 */
	public final JsonMapListRoot copy() {
		return this;
	}
}
