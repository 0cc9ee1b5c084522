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
		EngineBridge screen;
		Engine.screen = screen = new EngineBridge().build();
		Engine.host.setListener(screen);
		return this;
	}

	// The engine's callbacks, reached through EngineBridge; each does nothing unless the app
	// overrides it. onResize is the resize call (Engine.refresh).
	public int onCreate() {
		return 0;
	}

	public int onUpdate() {
		return 0;
	}

	public int onRender() {
		return 0;
	}

	public int onLoading() {
		return 0;
	}

	public int onSuspend() {
		return 0;
	}

	public int onResize() {
		return 0;
	}

	public int onResume() {
		return 0;
	}

	public int onClose() {
		return 0;
	}

	public int onBack() {
		return 0;
	}
}
