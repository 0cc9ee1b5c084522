package com.valritor.sweets4;

abstract class AssetBridge {
	public static ListenerHolder loadSprite(String url) {
		Image v = renderer.loadImage(PathUtil.resolveUrl(url));
		// Returns null when the image cannot be loaded.
		return v != null ? new ListenerHolder().setListener(v) : null;
	}

	public static int getCount() {
		return renderer.getCount();
	}

	public static int flush() {
		renderer.flush();
		return 0;
	}

	public static int getTexture(String name, int tileSize) {
		return renderer.getTexture(PathUtil.resolveUrl(name), tileSize);
	}

	public static int drawSprite(ListenerHolder h, int x, int y) {
		// Null holders or holders without an image are skipped without drawing.
		if (h != null && h.listener != null)
			renderer.drawImage(h.listener, x, y);
		return 0;
	}

	public static int endFrame() {
		renderer.endFrame();
		return 0;
	}

	public static int setRenderer(Renderer r) {
		renderer = r;
		return 0;
	}

	public static int setFloatParam(int index, float value) {
		renderer.setFloatParam(index, value);
		return 0;
	}

	public static int setFloatParamY(int index, float value) {
		renderer.setFloatParamY(index, value);
		return 0;
	}

	public static int setZoom(float z) {
		renderer.setZoom(z);
		return 0;
	}

	public static int clearAll() {
		renderer.clearAll();
		return 0;
	}

	/**
	 * Must be set with setRenderer before any other call, or the calls throw.
	 */
	static Renderer renderer;

	AssetBridge() {
	}
}
