package com.valritor.sweets4;

/**
 * Fades a node and its children from their alpha at start to a target over a time in seconds,
 * then reports to its listener.
 */
class AlphaAction extends Action {
	float targetAlpha = 0.0f;
	int duration = 0;
	ActionListener listener = null;
	float startAlpha = 0.0f;
	int elapsed = 0;

	@Override
	public final void update(SceneNode node, int elapsedMs) {
		this.elapsed += elapsedMs;
		// Easing takes the change in alpha, not the target. Going from 0.2 to 1 passes 0.2 and
		// 0.8.
		node.setAlpha(Easing.apply(0, this.elapsed, this.startAlpha, this.targetAlpha - this.startAlpha, this.duration), true);
	}

	@Override
	public final boolean isDone(SceneNode node, int elapsedMs) {
		if (this.elapsed < this.duration) return false;
		// Sets the exact target, whatever value the last eased step left.
		node.setAlpha(this.targetAlpha, true);
		if (getNext() != null) {
			getTarget().addHandler(getNext());
		}
		if (this.listener != null) {
			this.listener.onEvent(this, node);
		}
		return true;
	}

	@Override
	public final void onStart(SceneNode node) {
		this.elapsed = 0;
		// The start alpha is read here, not at init, so a reused action fades from the node's
		// current alpha.
		this.startAlpha = node.getAlpha();
	}

	public final AlphaAction init(float targetAlpha, float seconds, ActionListener listener) {
		super.initAction();
		restart(targetAlpha, seconds, listener);
		return this;
	}

	/**
	 * Sets a new target, time and listener, so the same action can run again.
	 */
	public final void restart(float targetAlpha, float seconds, ActionListener listener) {
		this.targetAlpha = targetAlpha;
		// Whole milliseconds, truncated: 0.25 s gives 250. Below 0.001 s the duration is 0, which
		// ends at the first check.
		this.duration = (int) (seconds * 1000.0f);
		this.listener = listener;
	}
}
