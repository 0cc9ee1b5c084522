/*
 * Base whose chain returns the same instance for fluent call chains.
 */
package com.valritor.sweets4;

abstract class ChainableBase
{
    public final ChainableBase chain() { return this; }
}
