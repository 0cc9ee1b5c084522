package com.valritor.sweets4;

abstract class JsonMapListBase extends JsonMapListRoot
{
    boolean selected;
    int count;

    /**
     * Runs the base copy step and returns this same instance.
     */
    public final JsonMapListBase self()
    {
        super.copy();
        return this;
    }
}
