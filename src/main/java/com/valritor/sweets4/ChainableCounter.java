/*
 * Holds an enabled flag and counter; chain() runs self(), returns this.
 */
package com.valritor.sweets4;

abstract class ChainableCounter extends ChainBase2
{
	boolean enabled = false;
	int count = 0;
	
	public final ChainableCounter chain()
	{
		super.self();
		return this;
	}
}
