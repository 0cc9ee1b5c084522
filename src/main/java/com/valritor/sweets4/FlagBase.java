package com.valritor.sweets4;

abstract class FlagBase extends HttpRequestTaskListRoot
{
    int modCount = 0;
    boolean rangeChecks = false;

    /**
     * Calls the inherited chain, ignores its result, and returns this typed as FlagBase.
     */
    public final FlagBase chain2() { super.chain(); return this; }

    public final FlagBase init() { return this; }
}
