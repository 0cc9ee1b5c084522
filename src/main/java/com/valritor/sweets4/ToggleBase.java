package com.valritor.sweets4;

abstract class ToggleBase extends BaseBuilder
{
    boolean selected;
    int count;

    /**
     * Runs the base copy step and returns this same instance.
     */
    public final ToggleBase self()
    {
        super.copy();
        return this;
    }
}
