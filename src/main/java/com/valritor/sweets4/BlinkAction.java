/*
 * An action that flips a node's scale between its starting value and onValue each time interval
 * milliseconds build up, and puts the starting scale back once the total elapsed time reaches
 * duration. setup stores the parameters. onStart resets both timers and records the starting
 * scale. update does the flipping, and isDone ends the action by queuing the next action on the
 * target and then notifying the listener.
 */
package com.valritor.sweets4;

class BlinkAction extends Action {
	float onValue = 0.0F;
	int interval = 0;
	int duration = 0;
	ActionListener listener = null;
	int elapsedCount = 0;
	int tickTimer = 0;
	float startValue = 0.0F;

	@Override
	public final void update(SceneNode node, int elapsedMs) {
		this.elapsedCount += elapsedMs;
		this.tickTimer += elapsedMs;
		if (this.tickTimer >= this.interval) {
			// Setting the timer to 0 instead of subtracting interval discards any overshoot, so
			// every flip waits a full interval from the tick that caused it.
			this.tickTimer = 0;
			// The float comparison is exact, so any scale other than the recorded start value,
			// including one set elsewhere, flips back to the start value.
			if (node.getScale() == this.startValue) {
				node.setScale(this.onValue, true);
			} else {
				node.setScale(this.startValue, true);
			}
		}
	}

	@Override
	public final boolean isDone(SceneNode node, int elapsedMs) {
		// duration is a total in accumulated milliseconds; 0 never completes.
		if (this.elapsedCount >= this.duration && this.duration != 0) {
			// The start scale is restored before chaining or notifying, so whatever runs next sees
			// the node at its original size.
			node.setScale(this.startValue, true);
			if (this.getNext() != null) {
				this.getTarget().addHandler(this.getNext());
			}

			if (this.listener != null) {
				this.listener.onEvent(this, node);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onStart(SceneNode sprite) {
		this.elapsedCount = 0;
		this.tickTimer = 0;
		this.startValue = sprite.getScale();
	}

	public final BlinkAction setup(float onValue, int interval, int duration, ActionListener listener) {
		super.self();
		this.onValue = onValue;
		this.interval = interval;
		this.duration = duration;
		this.listener = listener;
		return this;
	}
}
