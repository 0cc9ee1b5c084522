package com.valritor.sweets4;

/**
 * Action that fires once elapsed time reaches duration, chains its next action, and either finishes
 * or restarts when repeating.
 */
class TimedAction extends Action {
	@Override
	public final void update(SceneNode node, int delta) {
		this.elapsed += delta;
	}
	
	@Override
	public final boolean isDone(SceneNode node, int delta) {
		// Uses >= so a large delta that overshoots duration still triggers.
		if (this.elapsed >= this.duration) {
			if (this.listener != null)
				this.listener.onEvent(this, node);
			if (this.getNext() != null)
				this.getTarget().addAction(this.getNext());
			if (!this.repeat)
				return true;
			// Restarting from zero drops any overshoot, so repeat periods can drift by up to one
			// delta.
			this.resetElapsed();
		}
		return false;
	}
	
	@Override
	public final void onStart(SceneNode node) {
		this.elapsed = 0;
	}
	
	public final TimedAction init(int duration, int tag, ActionListener listener, boolean repeat) {
		super.initAction();
		this.setup(duration, tag, listener, repeat);
		return this;
	}
	
	public final int getTag() {
		return this.tag;
	}
	
	public final void setup(int duration, int tag, ActionListener listener, boolean repeat) {
		this.duration = duration;
		this.listener = listener;
		this.tag = tag;
		this.repeat = repeat;
	}
	
	public final void resetElapsed() {
		this.elapsed = 0;
	}
	
	int duration = 0;
	ActionListener listener = null;
	int tag = 0;
	boolean repeat = false;
	int elapsed = 0;
}
