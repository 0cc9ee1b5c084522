/*
 * Ease-out cubic: with t = time/duration − 1, it returns start + change·(t³ + 1), which is start
 * at time 0 and start + change at time = duration.
 */
package com.valritor.sweets4;

class EaseOutCubic implements EasingFunction {
    @Override
    public final float ease(float time, float start, float change, float duration) {
        return change * ((time = time / duration - 1.0F) * time * time + 1.0F) + start;
    }

    public final EaseOutCubic self() {
        return this;
    }
}
