/*
 * Sine ease-out from start to start plus change as t runs from 0 to duration; copy returns the
 * same object, which holds no state.
 */
package com.valritor.sweets4;

class SineEaseOut implements EasingFunction {
	@Override
	public final float ease(float t, float start, float change, float duration) {
		// The quarter-turn angle passes through Util's radToDeg and degToRad factors before
		// Math.sin.
		return change * (float)Math.sin((t / duration * (float)Math.PI / 2.0F) * Util.radToDeg * Util.degToRad) + start;
	}
	
	public final SineEaseOut copy() {
		return this;
	}
}
