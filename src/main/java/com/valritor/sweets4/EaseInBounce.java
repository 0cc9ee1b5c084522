/*
 * Mirrors the curve that Easing.ease gives for mode 26: positionOffset minus that curve at
 * position minus elapsed, plus progress.
 */
package com.valritor.sweets4;

class EaseInBounce implements EasingFunction {

	@Override
	public final float ease(float elapsed, float progress,
			float positionOffset, float position) {
		// Bounce off.
		return positionOffset
				- Easing.ease(26, position
						- elapsed, 0.0f, positionOffset, position)
				+ progress;
	}

	public final EaseInBounce copy() {
		return this;
	}
}
