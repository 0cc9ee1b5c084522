package com.valritor.sweets4;

abstract class Audio {
	public static SoundHandle loadSound(String url) {
		Sound v = device.loadSound(PathUtil.resolveUrl(url));
		// Returns null when the sound cannot be loaded.
		return v != null ? new SoundHandle().setSound(v) : null;
	}

	public static int getMusicState() {
		return device.getMusicState();
	}

	public static int pauseMusic() {
		device.pauseMusic();
		return 0;
	}

	/**
	 * tileSize reaches AudioDevice.playMusic as its flags, where the value 1 loops the track.
	 */
	public static int playMusic(String name, int tileSize) {
		return device.playMusic(PathUtil.resolveUrl(name), tileSize);
	}

	/**
	 * x and y reach AudioDevice.playSound as channel and flags, so x must be 0 to 31.
	 */
	public static int playSound(SoundHandle h, int x, int y) {
		// Null holders or holders without a sound are skipped without playing.
		if (h != null && h.sound != null)
			device.playSound(h.sound, x, y);
		return 0;
	}

	public static int resumeMusic() {
		device.resumeMusic();
		return 0;
	}

	public static int setDevice(AudioDevice r) {
		device = r;
		return 0;
	}

	public static int setChannelRate(int index, float value) {
		device.setSoundRate(index, value);
		return 0;
	}

	public static int setChannelVolume(int index, float value) {
		device.setSoundVolume(index, value);
		return 0;
	}

	/**
	 * Sets the music volume; setMusicVolume calls this.
	 */
	public static int setZoom(float z) {
		device.setMusicVolume(z);
		return 0;
	}

	public static int setMusicVolume(float z) {
		return setZoom(z);
	}

	public static int stopMusic() {
		device.stopMusic();
		return 0;
	}

	/**
	 * Must be set with setDevice before any other call, or the calls throw.
	 */
	static AudioDevice device;

	Audio() {
	}
}
