/*
 * With u = elapsed/position − 1, returns -positionOffset·(u⁴−1)+progress. So u=−1 gives progress,
 * and u=0 gives progress plus positionOffset.
 */
package com.valritor.sweets4;

class EaseOutQuart implements EasingFunction {

	@Override
	public final float ease(float elapsed, float progress,
			float positionOffset, float position) {
		// Decelerating to zero velocity.
		elapsed = elapsed / position - 1.0f;
		return -positionOffset * (elapsed * elapsed * elapsed * elapsed - 1.0f) + progress;
	}

	public final EaseOutQuart copy() {
		return this;
	}
}
