/*
 * Elastic ease-in-out over two halves of d: swings grow around b in the first half and shrink
 * around b + c in the second, each at half strength.
 */
package com.valritor.sweets4;

class EaseInOutElastic implements EasingFunction {
    @Override
    public final float ease(final float t, final float b, final float c, final float d) {
        if (t == 0.0f) {
            return b;
        }
        // t2 runs from 0 to 2; for example, t = d/2 gives t2 = 1, the switch between halves.
        float t2 = t / (d / 2.0f);
        if (t2 == 2.0f) {
            return b + c;
        }
        // A zero shared period becomes 0.45 * d here and stays set; the amplitude rule below then
        // shares it with the other elastic curves.
        if (Easing.period == 0.0f) {
            Easing.period = 0.3f * d * 1.5f;
        }
        float s;
        if (Easing.amplitude == 0.0f || Easing.amplitude < MathUtil.abs(c)) {
            Easing.amplitude = c;
            s = Easing.period / 4.0f;
        }
        else {
            s = Easing.period / 6.2831855f * (float)(Math.asin(c / Easing.amplitude) * Util.radToDeg);
        }
        if (t2 < 1.0f) {
            --t2;
            return -0.5f * (Easing.amplitude * (float)Math.pow(2.0, 10.0f * t2) * (float)Math.sin((t2 * d - s) * 6.2831855f / Easing.period * Util.degToRad)) + b;
        }
        --t2;
        return Easing.amplitude * (float)Math.pow(2.0, -10.0f * t2) * (float)Math.sin((t2 * d - s) * 6.2831855f / Easing.period * Util.degToRad) * 0.5f + c + b;
    }

    public final EaseInOutElastic self() {
        return this;
    }
}
