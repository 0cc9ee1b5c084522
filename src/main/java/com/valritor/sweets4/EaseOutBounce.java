package com.valritor.sweets4;

/**
 * Bounce-out: reaches start + change in four falling hops, the last one at time == duration.
 */
class EaseOutBounce implements EasingFunction {
	@Override
	public final float ease(float time, float start, float change, float duration) {
		float t = time / duration;
		// At t = 1/2.75, 7.5625·t² is exactly 1, so the first fall lands on start + change.
		if (t < 1.0f / 2.75f) {
			return change * (7.5625f * t * t) + start;
		} else if (t < 2.0f / 2.75f) {
			t -= 1.5f / 2.75f;
			return change * (7.5625f * t * t + 0.75f) + start;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return change * (7.5625f * t * t + 0.9375f) + start;
		}
		// At t = 1 the squared term is 0.015625, which with 0.984375 makes exactly 1.
		t -= 2.625f / 2.75f;
		return change * (7.5625f * t * t + 0.984375f) + start;
	}
}
