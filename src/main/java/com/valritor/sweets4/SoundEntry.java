package com.valritor.sweets4;

/**
 * Holds a tween target, a type code and a duration.
 */
class SoundEntry
{
	SoundHandle target = null;
	int type = 0;
	float duration = 0.0f;
	
	public final SoundEntry set(SoundHandle target, int type, float duration)
	{
		this.target = target;
		this.type = type;
		this.duration = duration;
		return this;
	}
}
