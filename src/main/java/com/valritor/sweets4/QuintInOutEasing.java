/*
 * Quintic ease-in-out curve: the value runs from delta at progress 0 to delta plus change at
 * progress equal to duration.
 */
package com.valritor.sweets4;

class QuintInOutEasing implements EasingFunction
{
	public final QuintInOutEasing self()
	{
		return this;
	}

	@Override
	public final float ease(float progress, float delta, float change, float duration)
	{
	    // At the midpoint p is 1, and the formula gives delta + change/2.
	    float p = progress / (duration / 2.0f);
	    float result;
	    if (p < 1.0f)
	    {
	        result = change / 2.0f * p * p * p * p * p;
	    }
	    else
	    {
	        float t = p - 2.0f;
	        result = change / 2.0f * (t * t * t * t * t + 2.0f);
	    }
	    return result + delta;
	}
}
