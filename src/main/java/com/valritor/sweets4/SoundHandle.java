package com.valritor.sweets4;

/**
 * Holds one sound reference; setSound returns this for chaining.
 */
class SoundHandle{
	/**
	 * Stays null until setSound is called.
	 */
	Sound sound = null;

	public final SoundHandle setSound(Sound sound) {
		this.sound = sound;
		return this;
	}

}
