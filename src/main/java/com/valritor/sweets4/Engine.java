package com.valritor.sweets4;

abstract class Engine {

	static int level;
	static BaseEngine storage;
	static EngineBridge screen;
	static GameApp app;
	static int savedVersion;
	static int savedScore;
	static Point currentLevel;
	static Point[] levels;

	public static int getScore() {
		return savedScore;
	}

	public static int getVersion() {
		return savedVersion;
	}

	public static void clearLog() {
		Util.error("");
	}

	public static void initialize() {

		Overlay[] overlays = storage
				.getEffects();
		new Bootstrap().init();
		PointList pointList = new PointList().init();
		if (Util.length(overlays) > 0) {
			Overlay overlay = overlays[0];
			// Any effect returned by storage makes initialize throw a NullPointerException.
			throw null;
		}
		levels = pointList.toArray();

		storage.getScreen();
		currentLevel = new Point().set(
				getVersion(), getScore());

	}

	public static void readArray(int[] data) {
		storage.fillDate(data);
	}

	public static int[] loadArray() {
		// The buffer holds seven ints, which storage.fillDate fills in.
		int[] data = new int[7];

		readArray(data);
		return data;
	}

	public static String readString() {
		return storage.loadState();
	}

	public static String readValue(String url) {
		return storage.readText(PathUtil
				.resolveUrl(url));
	}

	public static int readCount() {
		return storage.getElapsedTime();
	}

	public static void writeValue(String line) {
		storage.openUrl(line);
	}

	public static void writeString(String text) {
		storage.getResourceId(text);
	}

	public static void setLevel(int value) {
		level = value;
		storage.setQuality(value);
	}

	/**
	 * Updates the cached version and score only when storage reports a change, and asks for a
	 * frame only when forceRefresh is set.
	 */
	public static void refresh(boolean forceRefresh) {
		int savedVersion = storage.getSavedVersion();
		int savedScore = storage.getSavedScore();
		if (savedVersion != Engine.savedVersion
				|| savedScore != Engine.savedScore) {

			Engine.savedVersion = savedVersion;
			Engine.savedScore = savedScore;
			if (forceRefresh) {
				app.getFrame();
			}
		}
	}

}
