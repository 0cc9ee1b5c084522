package com.valritor.sweets4;

/**
 * Root of the array lists: a change counter and the flag that turns index checks on (named
 * checkBounds in AbstractArrayList and rangeChecked in StringList).
 */
abstract class AbstractCollection {
	/**
	 * Starts at zero; nothing in this class changes it.
	 */
	int modCount = 0;
	/**
	 * Both flags start false, so index checks are off unless a list turns them on.
	 */
	boolean checkBounds = false;
	boolean rangeChecked = false;

	public final AbstractCollection init() {
		return this;
	}
}
