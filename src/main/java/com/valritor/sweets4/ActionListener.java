package com.valritor.sweets4;

/**
 * Told when an action that names it ends, with the action and the node it ran on.
 */
interface ActionListener {
	/**
	 * Called after the chained next action, if any, has been queued on the node.
	 */
	void onEvent(Action action, SceneNode node);
}
