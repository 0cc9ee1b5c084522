/*
 * Mutable pair of float x and y coordinates.
 */
package com.valritor.sweets4;

class Vector2
{
    float x;
    float y;

    public final Vector2 self()
    {
        return this;
    }
}
