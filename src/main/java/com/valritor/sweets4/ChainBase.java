/*
 * Abstract base whose chain method returns the same instance, so calls can be chained.
 */
package com.valritor.sweets4;

abstract class ChainBase{
	public final ChainBase chain(){
		return this;
	}
}
