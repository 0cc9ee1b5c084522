package com.valritor.sweets4;

abstract class Engine {

	static int updateRate;
	static BaseEngine host;
	static EngineBridge screen;
	static GameApp app;
	static int screenWidth;
	static int screenHeight;
	static Point screenSize;
	static Point[] levels;

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void exitApp() {
		Util.error("");
	}

	public static void initialize() {

		Overlay[] overlays = host
				.getEffects();
		new Bootstrap().init();
		PointList pointList = new PointList().init();
		if (Util.length(overlays) > 0) {
			Overlay overlay = overlays[0];
			// Any effect returned by host makes initialize throw a NullPointerException.
			throw null;
		}
		levels = pointList.toArray();

		host.getScreen();
		screenSize = new Point().set(
				getScreenWidth(), getScreenHeight());

	}

	public static void fillDate(int[] data) {
		host.fillDate(data);
	}

	public static int[] getDate() {
		// The buffer holds seven ints, which host.fillDate fills in.
		int[] data = new int[7];

		fillDate(data);
		return data;
	}

	public static String loadState() {
		return host.loadState();
	}

	public static String readText(String url) {
		return host.readText(PathUtil
				.resolveUrl(url));
	}

	public static int elapsedMillis() {
		return host.getElapsedTime();
	}

	public static void openUrl(String line) {
		host.openUrl(line);
	}

	public static void saveState(String text) {
		host.saveState(text);
	}

	public static void setUpdateRate(int value) {
		updateRate = value;
		host.setUpdateRate(value);
	}

	/**
	 * Updates the cached screen width and height only when host reports a change, and asks for a
	 * frame only when forceRefresh is set.
	 */
	public static void refresh(boolean forceRefresh) {
		int screenWidth = host.getScreenWidth();
		int screenHeight = host.getScreenHeight();
		if (screenWidth != Engine.screenWidth
				|| screenHeight != Engine.screenHeight) {

			Engine.screenWidth = screenWidth;
			Engine.screenHeight = screenHeight;
			if (forceRefresh) {
				app.onResize();
			}
		}
	}

}
