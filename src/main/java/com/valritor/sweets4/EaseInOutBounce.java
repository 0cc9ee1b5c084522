/*
 * Runs one Easing.apply curve per half of duration, at doubled time and half the change.
 */
package com.valritor.sweets4;

class EaseInOutBounce implements EasingFunction
{
	public final float ease(float time, float start, float change, float duration)
	{
		float t;
		if (time < duration / 2.0f)
		{
			t = Easing.apply(25, time * 2.0f, 0.0f, change, duration) * 0.5f;
		}
		else
		{
			// In the second half, time restarts at zero and the result is raised by change * 0.5.
			t = Easing.apply(26, time * 2.0f - duration, 0.0f, change, duration) * 0.5f + change * 0.5f;
		}
		return t + start;
	}
	
	public final EaseInOutBounce copy()
	{
		return this;
	}
}
