/*
 * Abstract base whose init only returns the object, for chained construction.
 */
package com.valritor.sweets4;

abstract class ResetBase {
	public final ResetBase init() {
		return this;
	}
}
