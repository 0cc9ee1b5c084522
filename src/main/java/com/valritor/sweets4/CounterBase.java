/*
 * Abstract base whose init only returns the same instance.
 */
package com.valritor.sweets4;

abstract class CounterBase {
	public final CounterBase init() {
		return this;
	}
}
