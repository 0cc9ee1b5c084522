/*
 * Abstract chainable base with a count; chainSelf calls chain and returns this.
 */
package com.valritor.sweets4;

abstract class CountedChainable extends ChainableBase2 {
	int count = 0;

	public final CountedChainable chainSelf() {
		super.chain();
		return this;
	}
}
