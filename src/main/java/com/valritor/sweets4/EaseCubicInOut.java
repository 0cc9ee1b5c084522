/*
 * Cubic ease-in-out: maps elapsed time t out of duration d to a value that starts at b and moves
 * by c, speeding up over the first half and slowing down over the second.
 */
package com.valritor.sweets4;

class EaseCubicInOut implements EasingFunction {
    @Override
    public final float ease(final float t, final float b, final float c, final float d) {
        // t2 counts half-durations, so values below 1 fall in the first half. At t = d/2, t2 is 1
        // and takes the else branch: t2 becomes -1, f = c/2 * (-1 + 2) = c/2, and the midpoint
        // returns b + c/2. At t = d, t2 becomes 0 and f = c.
        float t2 = t / (d / 2.0f);
        float f;
        if (t2 < 1.0f) {
            f = c / 2.0f * t2 * t2 * t2;
        } else {
            t2 -= 2.0f;
            f = c / 2.0f * (t2 * t2 * t2 + 2.0f);
        }
        return f + b;
    }

    public final EaseCubicInOut self() {
        return this;
    }
}
