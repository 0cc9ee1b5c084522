/*
 * Quartic ease-in-out: fourth-power acceleration over the first half of duration, then mirrored
 * deceleration.
 */
package com.valritor.sweets4;

class QuartEaseInOut implements EasingFunction {
    @Override
    public final float ease(float time, float start, float change, float duration) {
        // At time = duration, value is 2; the second branch shifts it to 0, so 0-2 = -2, and the
        // result is start + change.
        float value = time / (duration / 2.0F);
        return value < 1.0F
            ? change / 2.0F * value * value * value * value + start
            : -change / 2.0F * ((value = value - 2.0F) * value * value * value - 2.0F) + start;
    }

    public final QuartEaseInOut getInstance() {
        return this;
    }
}
