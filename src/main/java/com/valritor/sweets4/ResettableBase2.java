/*
 * Abstract base whose reset reruns the parent's init and returns itself; it also carries a dirty
 * flag.
 */
package com.valritor.sweets4;

abstract class ResettableBase2 extends ResetBase{
	boolean dirty = false;
	public final ResettableBase2 reset(){
		super.init();
		return this;
	}
}
