/*
 * Base type whose self() returns the same instance for call chaining.
 */
package com.valritor.sweets4;

abstract class IndexedBase {
	public final IndexedBase self() {
		return this;
	}
}
