package com.valritor.sweets4;

/**
 * Holds one listener reference; setListener returns this for chaining.
 */
class SoundHandle{
	Sound listener = null;

	public final SoundHandle setListener(Sound listener) {
		this.listener = listener;
		return this;
	}

}
