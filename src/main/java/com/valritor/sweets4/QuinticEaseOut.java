/*
 * Quintic ease-out: returns b at t=0 and b+c at t=d, and b + 0.96875c halfway.
 */
package com.valritor.sweets4;

class QuinticEaseOut implements EasingFunction {
public final QuinticEaseOut self() {
	return this;
}

@Override
public final float ease(float t, float b, float c, float d) {
	t = t / d - 1.0f;
	return c * (t * t * t * t * t + 1.0f) + b;
}
}
