package com.valritor.sweets4;

class EaseInOutBack implements EasingFunction{

	@Override
	public final float ease(float elapsedTimeMs, float startValue, float changeInValue, float durationMs) {
		float s=0;
		// each call scales a copy of the shared overshoot factor; the shared one stays as it is
        if ((elapsedTimeMs/=durationMs/2) < 1) return changeInValue/2*(elapsedTimeMs*elapsedTimeMs*(((s=Easing.overshoot*1.525f)+1)*elapsedTimeMs - s)) + startValue;
        return changeInValue/2*((elapsedTimeMs-=2)*elapsedTimeMs*(((s=Easing.overshoot*1.525f)+1)*elapsedTimeMs + s) + 2) + startValue;
	}
	public final EaseInOutBack init() {return this;}

}
