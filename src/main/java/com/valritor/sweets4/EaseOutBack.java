/*
 * Eases from the start value to start plus distance, overshooting by an amount set by
 * Easing.overshoot before settling at the end.
 */
package com.valritor.sweets4;

class EaseOutBack implements EasingFunction {
    @Override
    public final float ease(float elapsed, float from, float distance, float duration) {
        float t = (elapsed / duration) - 1.0f;
        return distance * (t * t * ((Easing.overshoot + 1.0f) * t + Easing.overshoot) + 1.0f) + from;
    }

    public final EaseOutBack init() {
        return this;
    }
}
