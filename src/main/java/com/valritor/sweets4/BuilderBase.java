/*
 * Base type whose self returns the same instance, so construction calls can chain.
 */
package com.valritor.sweets4;

abstract class BuilderBase {
public final BuilderBase self() {
	return this;
}
}
