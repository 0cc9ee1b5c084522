package com.valritor.sweets4;

abstract class BaseBuilder {
	/**
	 * Returns itself; no new object is made.
	 */
	public final BaseBuilder copy() {
		return this;
	}
}
