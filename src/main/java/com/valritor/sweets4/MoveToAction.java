/*
 * Moves a node from its position at onStart to a target over duration time units, easing each axis
 * with its own easing index. update adds dt to elapsed and sets the eased position. isDone ends
 * the move once elapsed reaches duration. setup clears finished, so the action can be reused.
 */
package com.valritor.sweets4;

class MoveToAction extends Action {
	float targetX = 0.0F;
	float targetY = 0.0F;
	int duration = 0;
	ActionListener listener = null;
	int easeX = 0;
	int easeY = 0;
	int elapsed = 0;
	float startX = 0.0F;
	float startY = 0.0F;
	@Override
	public final void update(SceneNode node, int dt) {
		this.elapsed += dt;
		int dd = this.elapsed;
		// Change is target minus start. With start 0, target 100, duration 500 and dt 100, elapsed
		// runs 100, 200 and so on; at 500, isDone snaps the node to exactly 100.
		float a = Easing.apply(this.easeX, dd, this.startX, this.targetX - this.startX, this.duration);
		float b = Easing.apply(this.easeY, dd, this.startY, this.targetY - this.startY, this.duration);
		node.setPosition(a, b);
	}
	@Override
	public final boolean isDone(SceneNode node, int dt) {
		if (this.elapsed >= this.duration) {
			node.setPosition(this.targetX, this.targetY);
			// On finish, the chained next action is added to the target node, and then the
			// listener is told.
			if (getNext() != null) {
				getTarget().addHandler(getNext());
			}
			if (this.listener != null) {
				this.listener.onEvent(this, node);
			}
			return true;
		}
		return false;
	}
	@Override
	public final void onStart(SceneNode node) {
		this.elapsed = 0;
		this.startX = node.getX();
		this.startY = node.getY();
	}
	public final MoveToAction init(float targetX, float targetY, int duration, ActionListener listener, int easeX, int easeY) {
		super.init();
		setup(targetX, targetY, duration, listener, easeX, easeY);
		return this;
	}
	public final void setup(float targetX, float targetY, int duration, ActionListener listener, int easeX, int easeY) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.duration = duration;
		this.listener = listener;
		this.easeX = easeX;
		this.easeY = easeY;
		if (easeY == -1) {
			this.easeY = easeX;
		}
		this.finished = false;
	}
}
