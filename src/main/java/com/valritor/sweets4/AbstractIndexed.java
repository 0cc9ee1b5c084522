package com.valritor.sweets4;

/**
 * Indexed base class with active and index fields; reset() runs the base self().
 */
abstract class AbstractIndexed extends IndexedBase {

	boolean active = false;
	int index = 0;

	public AbstractIndexed reset() {
		super.self();
		return this;
	}
}
