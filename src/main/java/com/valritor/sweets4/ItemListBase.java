package com.valritor.sweets4;

/**
 * init chains the effect through ChainableBase before returning it.
 */
abstract class ItemListBase extends ChainableBase{
	boolean paused = false;
	int counter = 0;
	public final ItemListBase init(){
		super.chain();
		return this;
	}
}
