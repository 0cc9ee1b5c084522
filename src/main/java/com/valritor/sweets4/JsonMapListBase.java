package com.valritor.sweets4;

abstract class JsonMapListBase extends JsonMapListRoot
{
    boolean rangeChecked;
    int modCount;

    /**
     * Runs the base copy step and returns this same instance.
     */
    public final JsonMapListBase self()
    {
        // JsonMapListRoot.copy returns the same object, so nothing is copied.
        super.copy();
        return this;
    }
}
