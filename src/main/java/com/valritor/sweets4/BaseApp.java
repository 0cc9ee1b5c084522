package com.valritor.sweets4;

/**
 * The app behind the engine's callbacks: each update hands the frame's input to the current screen
 * and runs its actions for the time since the last update; each render draws it. It is also the
 * ScreenHost, and the back key reaches the screens through it.
 */
abstract class BaseApp extends GameApp implements ScreenHost {
	boolean backPressed = false;
	int lastTime = 0;

	public final BaseApp create() {
		start();
		// Screens built after this can reach the app through Globals.
		Globals.app = this;
		Globals.screenHost = this;
		return this;
	}

	/**
	 * Runs once when the engine has started; subclasses build the first screen here. Updates run
	 * 60 times a second.
	 */
	public int initialize() {
		Engine.setUpdateRate(60);
		lastTime = Engine.elapsedMillis();
		return 0;
	}

	/**
	 * Runs when the app is closed, just before it ends.
	 */
	public int onDestroy() {
		return 0;
	}

	@Override
	public int onCreate() {
		return initialize();
	}

	@Override
	public int onUpdate() {
		// Async results are delivered before input, so a screen sees them this same frame.
		AsyncEvents.dispatchAll();
		int now = Engine.elapsedMillis();
		// The subtraction stays correct even when the int clock wraps around.
		int elapsed = now - lastTime;
		lastTime = now;
		Layer screen = Globals.currentScreen;
		if (screen != null) {
			screen.handleInput();
			// The screen may have changed during its input; the current one runs its actions.
			if (Globals.currentScreen != null)
				Globals.currentScreen.updateHandlers(elapsed);
		}
		// A back press nobody took does not carry over to the next frame.
		backPressed = false;
		return 0;
	}

	@Override
	public int onRender() {
		if (Globals.currentScreen != null)
			Globals.currentScreen.draw();
		return 0;
	}

	@Override
	public int onResume() {
		// The time spent in the background is not played as one long frame.
		lastTime = Engine.elapsedMillis();
		if (Globals.currentScreen != null)
			Globals.currentScreen.onResume();
		return 0;
	}

	@Override
	public int onClose() {
		// Subclass cleanup runs before the app ends.
		onDestroy();
		// Ends the app (the engine turns this error into exit).
		Engine.exitApp();
		return 0;
	}

	@Override
	public int onBack() {
		// Only records the press; a screen takes it during its input through pollBack.
		backPressed = true;
		return 0;
	}

	/**
	 * True when the back key was pressed this frame; keep leaves the press for the next reader.
	 */
	public final boolean hasPopup(boolean keep) {
		boolean pressed = backPressed;
		// By default reading takes the press, so one press reaches one handler.
		if (!keep)
			backPressed = false;
		return pressed;
	}

	/**
	 * Takes the pending back press; the app never leaves through a screen (BaseActivity does not
	 * finish on back).
	 */
	public final void closePopup() {
		backPressed = false;
	}

	@Override
	public final boolean pollBack(boolean keep) {
		return hasPopup(keep);
	}

	/**
	 * A back press that led to the change is used up and does not reach the new screen.
	 */
	@Override
	public final void beginTransition(boolean animate) {
		backPressed = false;
	}

	/**
	 * Building the new screen does not count as time for its actions.
	 */
	@Override
	public final void endTransition(boolean animate) {
		lastTime = Engine.elapsedMillis();
	}
}
