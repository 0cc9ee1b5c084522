package com.valritor.sweets4;

/**
 * Root of the object lists: a change counter and the flag that turns index checks on (named
 * rangeCheck in MovingSpriteList and rangeChecks in InputHandlerList).
 */
abstract class ListBase {
	/**
	 * MovingSpriteList raises modCount on every add, removal and capacity growth.
	 */
	int modCount = 0;
	boolean rangeCheck = false;
	boolean rangeChecks = false;

	public final ListBase init() {
		return this;
	}

	public final ListBase initList() {
		return this;
	}
}
