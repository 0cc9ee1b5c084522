package com.valritor.sweets4;

/**
 * The actions of a node. Membership and removal go by identity, since Action keeps Object.equals.
 */
class ActionList extends java.util.ArrayList<Action> {
	/**
	 * Empties the list, so a reused instance starts with no actions.
	 */
	public final ActionList init() {
		clear();
		return this;
	}
}
