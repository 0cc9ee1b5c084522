/*
 * Holds TrailList's bounds-check switch, which is off by default, and its modification counter.
 */
package com.valritor.sweets4;

abstract class TrailListBase extends Chainable {
	public TrailListBase() {
	}

	public final TrailListBase reset() {
		super.self();
		return this;
	}

	boolean checkBounds = false;
	int modCount = 0;
}
