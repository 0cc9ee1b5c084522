package com.valritor.sweets4;

/**
 * A screen: the root node of what is shown, the size of the device. Open dialogs register as back
 * handlers and get each frame's input before the screen itself, the highest priority first.
 */
class Layer extends SceneNode {
	java.util.ArrayList<InputHandler> inputHandlers = new java.util.ArrayList<InputHandler>();
	java.util.ArrayList<Integer> inputPriorities = new java.util.ArrayList<Integer>();

	/**
	 * The layer starts at the top left corner and covers the whole device.
	 */
	public final Layer initLayer() {
		initNode();
		// With pivot 0,0 the position names the top left corner.
		setPivot(0.0f, 0.0f);
		setPosition(0.0f, 0.0f);
		setSize(Engine.getScreenWidth(), Engine.getScreenHeight(), true, true);
		return this;
	}

	/**
	 * Top of the safe content area, below the top inset.
	 */
	public final float getContentTop() {
		return Layout.topInset();
	}

	/**
	 * Bottom of the visible area, above the bottom inset.
	 */
	public final float getViewHeight() {
		return getHeight() - Layout.bottomInset();
	}

	public final float getContentBottom() {
		return getViewHeight();
	}

	/**
	 * Height of the safe content area; the screens size their dialogs and buttons from it.
	 */
	public final float getContentHeight() {
		// With both insets 0 this is the full layer height, e.g. 1920 on a 1080x1920 screen.
		return getViewHeight() - getContentTop();
	}

	public final float getContentSize() {
		return getContentHeight();
	}

	public final float getUnitSize() {
		return getContentHeight();
	}

	/**
	 * Handlers of equal priority keep the order they were registered in; registering one again
	 * moves it.
	 */
	public final void registerInputHandler(InputHandler handler, int priority) {
		// Removing first keeps each handler in the list once; both lists stay index-aligned.
		unregisterInputHandler(handler);
		int index = 0;
		// Example: with priorities 5,3,3 a new 3 goes in at index 3, and a new 4 at index 1.
		while (index < inputPriorities.size() && inputPriorities.get(index) >= priority) {
			index++;
		}
		inputHandlers.add(index, handler);
		inputPriorities.add(index, priority);
	}

	public final void unregisterInputHandler(InputHandler handler) {
		int index = inputHandlers.indexOf(handler);
		if (index >= 0) {
			inputHandlers.remove(index);
			inputPriorities.remove(index);
		}
	}

	/**
	 * Shows a node on this layer at the given depth; a node that takes input gets it first at that
	 * priority.
	 */
	public final void addNode(SceneNode node, int depth) {
		// A node already on this layer is not added again; it is only re-registered at the new
		// depth.
		if (node.getParent() != this) {
			addChildAt(node, depth);
		}
		if (node instanceof InputHandler) {
			// The depth doubles as input priority, so higher depths are asked first.
			registerInputHandler((InputHandler) node, depth);
		}
	}

	public final void removeNode(SceneNode node) {
		removeChild(node);
		if (node instanceof InputHandler) {
			unregisterInputHandler((InputHandler) node);
		}
	}

	/**
	 * The registered handlers get the input first; the first that takes it ends the round. Then the
	 * screen's own handleScreenInput gets it.
	 */
	@Override
	public boolean handleInput() {
		for (int i = 0; i < inputHandlers.size(); i++) {
			// Handlers are asked from the highest priority down.
			if (inputHandlers.get(i).isHandled()) return true;
		}
		return handleScreenInput();
	}

	/**
	 * The screen's own input, after its dialogs; true when it was used.
	 */
	public boolean handleScreenInput() {
		return false;
	}

	// Globals.setScreen calls enter on the new screen and exit on the old one.
	public final void enter() {
		onShow();
	}

	public final void exit() {
		onHide();
	}

	public void onShow() {
	}

	public void onHide() {
	}

	// GameState.persist calls it on the current screen after a save that asks for a refresh.
	public void refresh() {
	}

	/**
	 * Called when the app comes back to the front.
	 */
	public boolean onResume() {
		return false;
	}
}
