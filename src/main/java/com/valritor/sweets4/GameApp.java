package com.valritor.sweets4;

abstract class GameApp {

	/**
	 * A second start() logs an error but still replaces the app.
	 */
	public final GameApp start() {
		if (Engine.app != null) {
			Util.error("App has already been created");
		}
		Engine.app = this;
		ScreenListener screen;
		Engine.screen = screen = new ScreenListener().init();
		Engine.storage.setListener(screen);
		return this;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getDensity();

	public final int getNone() {
		return 0;
	}

	public abstract int getFps();

	public abstract int getFrame();

	public abstract int getTouch();

	public abstract int getKey();

	public abstract int getState();
}
