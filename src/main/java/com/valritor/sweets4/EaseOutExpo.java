/*
 * Exponential ease-out: fast at first, slowing toward from + change; at timeMs == durationMs it
 * gives from + change * 1023/1024.
 */
package com.valritor.sweets4;

class EaseOutExpo implements EasingFunction
{
    @Override
    public final float ease(float timeMs, float from, float change, float durationMs)
    {
        float overshoot;

        overshoot = (float) Math.pow(2.0, (-10.0F * timeMs) / durationMs);
        return change * (-overshoot + 1.0F) + from;
    }

    public final EaseOutExpo self()
    {
        return this;
    }
}
