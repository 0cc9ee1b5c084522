package com.valritor.sweets4;

/**
 * Turns a node: either for ever at a speed in degrees per second, or from its angle at start to a
 * target angle over a time in milliseconds with an easing, then reports to its listener.
 */
class RotateAction extends Action {
	boolean endless = false;
	float speed = 0.0f;
	float targetAngle = 0.0f;
	int duration = 0;
	ActionListener listener = null;
	int easing = 0;
	float startAngle = 0.0f;
	int elapsed = 0;

	@Override
	public final void update(SceneNode node, int elapsedMs) {
		this.elapsed += elapsedMs;
		if (this.endless) {
			// Adds speed times seconds: at 90 degrees per second, a 16 ms frame turns 1.44
			// degrees.
			node.setRotation(node.getRotation() + this.speed * elapsedMs / 1000.0f);
		} else {
			node.setRotation(Easing.apply(this.easing, this.elapsed, this.startAngle, this.targetAngle - this.startAngle, this.duration));
		}
	}

	@Override
	public final boolean isDone(SceneNode node, int elapsedMs) {
		if (this.endless || this.elapsed < this.duration) return false;
		// Lands exactly on the target, whatever the last eased frame gave.
		node.setRotation(this.targetAngle);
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
		// Captured here rather than in init, so the turn starts from whatever angle the node has
		// when the action begins.
		this.startAngle = node.getRotation();
	}

	/**
	 * Endless turning; a negative speed turns the other way.
	 */
	public final RotateAction init(float degreesPerSecond) {
		super.initAction();
		this.endless = true;
		this.speed = degreesPerSecond;
		return this;
	}

	public final RotateAction init(float targetAngle, float duration, ActionListener listener, int easing) {
		super.initAction();
		this.endless = false;
		this.targetAngle = targetAngle;
		// The fraction is dropped: 120.7 becomes 120 ms.
		this.duration = (int) duration;
		this.listener = listener;
		this.easing = easing;
		return this;
	}
}
