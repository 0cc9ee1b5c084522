/*
 * Abstract base whose self method returns this same instance.
 */
package com.valritor.sweets4;

abstract class BuilderBase2 {
	public BuilderBase2() {
	}

	public final BuilderBase2 self() {
		return this;
	}
}
