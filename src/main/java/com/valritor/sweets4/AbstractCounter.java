package com.valritor.sweets4;

/**
 * A counter base class with visibility and count fields; reset() runs the base init.
 */
abstract class AbstractCounter extends CounterBase {

	boolean visible = false;
	int count = 0;

	public final AbstractCounter reset() {
		super.init();
		return this;
	}
}
