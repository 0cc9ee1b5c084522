/*
 * Sine ease-in-out curve: it returns from at elapsed 0 and from + to at totalTime, so to is a
 * change, not an end value.
 */
package com.valritor.sweets4;

class EaseInOutSine implements EasingFunction{
	public final float ease(float elapsed, float from, float to, float totalTime){
		return ((-to) / 2.0F) * ((float)Math.cos(((float)Math.PI * elapsed) / totalTime * Util.radToDeg * Util.degToRad) - 1.0F) + from;
	}
	public final EaseInOutSine build(){
		return this;
	}
}
