/*
 * Circular ease-in: returns b at t = 0 and b + c at t = d.
 */
package com.valritor.sweets4;

class CircularEaseIn implements EasingFunction {
public final CircularEaseIn self() {
	return this;
}

@Override
public final float ease(float t, float b, float c, float d) {
	t /= d;
	return -c * ((float) Math.sqrt(1.0f - t * t) - 1.0f) + b;
}
}
