/*
 * Linear easing: the value moves from b to b+c as t goes from 0 to d.
 */
package com.valritor.sweets4;

class LinearEase implements EasingFunction
{
    @Override
    public final float ease(float t, float b, float c, float d)
    {
        return c*t/d + b;
    }

    public final LinearEase chain()
    {
        return  this;
    }
}
