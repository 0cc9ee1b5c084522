/*
 * Abstract chainable base with a count and an enabled flag; chain returns this.
 */
package com.valritor.sweets4;

abstract class ChainableToggle extends ChainableBase3 {
	int count = 0;
	boolean enabled = false;

	public final ChainableToggle chain() {
		super.self();
		return this;
	}
}
