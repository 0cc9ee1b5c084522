/*
 * List base that holds a range-check switch and a modification counter, set up through init().
 */
package com.valritor.sweets4;

abstract class ItemListBase extends ChainableBase{
	boolean rangeChecked = false;
	int modCount = 0;
	public final ItemListBase init(){
		super.chain();
		return this;
	}
}
