package com.valritor.sweets4;

/**
 * Holds a loaded sound, the channel it plays on and its volume factor.
 */
class SoundEntry
{
	SoundHandle sound = null;
	int channel = 0;
	float volume = 0.0f;
	
	/**
	 * Returns this so a new entry can be filled in one expression.
	 */
	public final SoundEntry set(SoundHandle sound, int channel, float volume)
	{
		this.sound = sound;
		this.channel = channel;
		this.volume = volume;
		return this;
	}
}
