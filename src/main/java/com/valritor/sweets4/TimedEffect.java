package com.valritor.sweets4;

/**
 * init chains the effect through ChainableBase before returning it.
 */
abstract class TimedEffect extends ChainableBase{
	boolean paused = false;
	int counter = 0;
	public final TimedEffect init(){
		super.chain();
		return this;
	}
}
