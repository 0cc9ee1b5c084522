/*
 * Eases from progress to progress plus positionOffset with t = elapsed/position. A positive
 * Easing.overshoot first dips below the start.
 */
package com.valritor.sweets4;

class EaseInBack implements EasingFunction {
	@Override
	public final float ease(float elapsed, float progress,
			float positionOffset, float position) {
		// Shoot back a bit.
		float t = elapsed / position;
		float overshoot = Easing.overshoot;
		return positionOffset
				* t
				* t
				* ((1.0f + overshoot) * t - overshoot)
				+ progress;
	}

	public final EaseInBack copy() {
		return this;
	}
}
