/*
 * Ease-out circular: with t = time/duration − 1, it returns start + change·√(1 − t²), which is
 * start at time 0 and start + change at time = duration.
 */
package com.valritor.sweets4;

class EaseOutCirc implements EasingFunction {
    @Override
    public final float ease(float time, float start, float change, float duration) {
        return change * (float)Math.sqrt(1.0F - (time = time / duration - 1.0F) * time) + start;
    }

    public final EaseOutCirc self() {
        return this;
    }
}
