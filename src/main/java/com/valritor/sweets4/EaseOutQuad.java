/*
 * With t = elapsed/position, returns -positionOffset·t·(t−2)+progress. So t=0 gives progress, and
 * t=1 gives progress plus positionOffset.
 */
package com.valritor.sweets4;

class EaseOutQuad implements EasingFunction {

	@Override
	public final float ease(float elapsed, float progress,
			float positionOffset, float position) {
		// Decelerating to zero velocity.
		float t = elapsed / position;
		return -positionOffset * t * (t - 2.0f) + progress;
	}

	public final EaseOutQuad copy() {
		return this;
	}
}
