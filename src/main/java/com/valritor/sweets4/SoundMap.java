package com.valritor.sweets4;

class SoundMap extends SortedIntMap {
	/**
	 * Returns this typed as SoundMap, for chained setup after construction.
	 */
	public final SoundMap init4() {
		super.init();
		return this;
	}
	public final void addSound(int id, String name, int flags, float speed) {
		// Loads the sound by name and stores it under id with put.
		put(id, new SoundEntry().set(Audio.loadSound(name), flags, speed));
	}
}
