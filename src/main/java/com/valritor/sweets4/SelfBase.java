/*
 * Base class whose self() returns the instance, typed as SelfBase.
 */
package com.valritor.sweets4;

abstract class SelfBase {
	public final SelfBase self() {
		return this;
	}
}
