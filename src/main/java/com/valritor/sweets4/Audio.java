package com.valritor.sweets4;

abstract class Audio {
	public static SoundHandle loadSprite(String url) {
		Sound v = renderer.loadSound(PathUtil.resolveUrl(url));
		// Returns null when the image cannot be loaded.
		return v != null ? new SoundHandle().setListener(v) : null;
	}

	public static int getCount() {
		return renderer.getMusicState();
	}

	public static int flush() {
		renderer.pauseMusic();
		return 0;
	}

	public static int getTexture(String name, int tileSize) {
		return renderer.playMusic(PathUtil.resolveUrl(name), tileSize);
	}

	public static int drawSprite(SoundHandle h, int x, int y) {
		// Null holders or holders without an image are skipped without drawing.
		if (h != null && h.listener != null)
			renderer.playSound(h.listener, x, y);
		return 0;
	}

	public static int endFrame() {
		renderer.resumeMusic();
		return 0;
	}

	public static int setRenderer(AudioDevice r) {
		renderer = r;
		return 0;
	}

	public static int setFloatParam(int index, float value) {
		renderer.setSoundRate(index, value);
		return 0;
	}

	public static int setFloatParamY(int index, float value) {
		renderer.setSoundVolume(index, value);
		return 0;
	}

	public static int setZoom(float z) {
		renderer.setMusicVolume(z);
		return 0;
	}

	public static int setMusicVolume(float z) {
		return setZoom(z);
	}

	public static int clearAll() {
		renderer.stopMusic();
		return 0;
	}

	/**
	 * Must be set with setRenderer before any other call, or the calls throw.
	 */
	static AudioDevice renderer;

	Audio() {
	}
}
