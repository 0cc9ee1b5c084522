/*
 * A JSON boolean that holds one flag and renders it as lower-case JSON text or as capitalised
 * display text.
 */
package com.valritor.sweets4;

class BoolValue extends JsonValue
{
    // Overrides -------------------------------------------------------------------------------------------------------

    @Override
    public final boolean equalsValue(final JsonValue other)
    {
        // Types are compared first, so asBool is only called on the other value when its type
        // matches.
        return  other.type == type && other.asBool() == value;
    }

    @Override
    public final boolean asBool() { return value; }

    @Override
    public final String toJsonString()
    {
        return  value ? "true" : "false";
    }

    @Override
    public final String toDisplayString()
    {
        return  value ? "True" : "False";
    }

    // Internal --------------------------------------------------------------------------------------------------------

    boolean value = false;

    /**
     * Resets through initValue, then sets type and flag, and returns the same instance so creation
     * and setup chain.
     */
    public final BoolValue withValue(boolean val)
    {
        initValue();
        type = 6;
        value = val;

        return this;
    }
}
