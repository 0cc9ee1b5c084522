/*
 * Exponential ease-in to b + c; at t == 0 it gives b + c/1024, not exactly b.
 */
package com.valritor.sweets4;

class EaseInExpo implements EasingFunction {
	public EaseInExpo() {
	}

	@Override
	public final float ease(float t, float b, float c, float d) {
		return c * (float) Math.pow(2D, (t / d - 1.0F) * 10.0F) + b;
	}

	public final EaseInExpo copy() {
		return this;
	}
}
