/*
 * Quadratic ease-in-out: it speeds up over the first half of duration and slows down over the
 * second.
 */
package com.valritor.sweets4;

class QuadEaseInOut implements EasingFunction {
	@Override
	public final float ease(float time, float start, float change, float duration) {
		// At the midpoint, value is 1, so the second branch gives (0)(-2)-1 = -1, and the result
		// is start + change/2.
		float value = time / (duration / 2.0F);
		return value < 1.0F
			? change / 2.0F * value * value + start
			: -change / 2.0F * ((value = value - 1.0F) * (value - 2.0F) - 1.0F) + start;
	}

	public final QuadEaseInOut getInstance() {
		return this;
	}
}
