/*
 * Cubic ease-in: divides t by duration, then returns start plus change times t cubed.
 */
package com.valritor.sweets4;

class CubicEaseIn implements EasingFunction {
	@Override
	public final float ease(float t, float start, float change, float duration) {
		t /= duration;
		return change * t * t * t + start;
	}
	
	public final CubicEaseIn copy() {
		return this;
	}
}
