package com.valritor.sweets4;

/**
 * Something a node runs over time. The node calls start once, then update and isDone on every
 * tick until isDone answers true. An action that ends starts its next action on the same node.
 */
abstract class Action extends ActionBase2 {
	/**
	 * When this action ends, the subclass queues this on the same node; null ends the chain.
	 */
	Action next = null;
	SceneNode target = null;

	public abstract void update(SceneNode node, int elapsedMs);

	public abstract boolean isDone(SceneNode node, int elapsedMs);

	public abstract void onStart(SceneNode node);

	/**
	 * The node is stored before onStart, so getTarget already works inside it and when the action
	 * ends.
	 */
	public final void start(SceneNode node) {
		target = node;
		onStart(node);
	}

	public final Action initAction() {
		reset();
		return this;
	}

	public final Action getNext() {
		return next;
	}

	/**
	 * The node this action was last started on.
	 */
	public final SceneNode getTarget() {
		return target;
	}

	/**
	 * Makes next follow this action and returns it. The chained action reports to the listener it
	 * was built with; the listener given here is not called.
	 */
	public final Action then(Action next, ActionListener listener) {
		this.next = next;
		return next;
	}
}
