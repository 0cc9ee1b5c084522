package com.valritor.sweets4;

/**
 * Provides a self() that returns this.
 */
abstract class Chainable4
{
	public final Chainable4 self()
	{
		return this;
	}
}
