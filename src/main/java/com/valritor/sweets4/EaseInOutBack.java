package com.valritor.sweets4;

class EaseInOutBack implements Easing2{

	@Override
	public final float ease(float elapsedTimeMs, float startValue, float changeInValue, float durationMs) {
		float s=0;
		// every call scales the shared overshoot factor and uses the new value
        if ((elapsedTimeMs/=durationMs/2) < 1) return changeInValue/2*(elapsedTimeMs*elapsedTimeMs*((s=Easing.overshoot*=2.525f)*elapsedTimeMs - s)) + startValue;
        return changeInValue/2*((elapsedTimeMs-=2)*elapsedTimeMs*((s=Easing.overshoot*=2.525f)*elapsedTimeMs + s) + 2) + startValue;
	}
	public final EaseInOutBack init() {return this;}

}
