/*
 * Circular ease-in-out taking (time, begin, change, duration): it speeds up over the first half
 * and slows over the second.
 */
package com.valritor.sweets4;

class EaseCircInOut implements EasingFunction {
	@Override
	public final float ease(float f, float f2, float f3, float f4) {
		// Scales time by half the duration, so f < 1 is the first half. At time 1 of duration 2, f
		// = 1 and the result is begin + change/2.
		f /= (f4 / 2.0F);
		return (f < 1.0F ? ((((-f3) / 2.0F) * (((float) (Math.sqrt(1.0F - (f * f)))) - 1.0F)) + f2) : (f3 / 2.0F) * (((float) (Math.sqrt(1.0F - ((f - 2.0F) * (f - 2.0F))))) + 1.0F) + f2);
	}
	public final EaseCircInOut self() {
		return this;
	}
}
