package com.valritor.sweets4;

/**
 * Indexed base class with the index-check switch and the change counter; reset() runs the base self().
 */
abstract class AbstractIndexed extends IndexedBase {

	boolean checkBounds = false;
	int modCount = 0;

	public AbstractIndexed reset() {
		super.self();
		return this;
	}
}
