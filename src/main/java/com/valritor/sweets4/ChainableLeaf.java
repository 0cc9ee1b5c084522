/*
 * chain() runs the inherited self() and returns this, typed as ChainableLeaf.
 */
package com.valritor.sweets4;

class ChainableLeaf extends Chainable3
{
	public final ChainableLeaf chain()
	{
		super.self();
		return this;
	}
}
