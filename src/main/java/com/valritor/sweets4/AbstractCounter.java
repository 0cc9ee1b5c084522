package com.valritor.sweets4;

/**
 * A counter base class with the index-check switch and the change counter; reset() runs the base init.
 */
abstract class AbstractCounter extends CounterBase {

	boolean checkBounds = false;
	int modCount = 0;

	public final AbstractCounter reset() {
		super.init();
		return this;
	}
}
