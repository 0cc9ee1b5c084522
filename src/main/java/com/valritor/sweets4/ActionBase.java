/*
 * Abstract base whose self and init both return the same instance unchanged.
 */
package com.valritor.sweets4;

abstract class ActionBase {
	public final ActionBase self() {
		return this;
	}

	public final ActionBase init() {
		return this;
	}
}
