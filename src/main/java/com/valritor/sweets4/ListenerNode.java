package com.valritor.sweets4;

/**
 * Node of ListenerList, a circular list with a sentinel.
 */
class ListenerNode {
	ListenerNode prev = null;
	ListenerNode next = null;
	NetListener listener = null;

	/**
	 * Needs non-null neighbours, as in a circular list with a sentinel.
	 */
	public final ListenerNode insertBetween(ListenerNode prev, ListenerNode next, NetListener listener) {
		(this.prev = prev).next = this;
		(this.next = next).prev = this;
		this.listener = listener;
		return this;
	}

	/**
	 * The node's own links are left in place, so an iterator standing on it can go on.
	 */
	public final int unlink() {
		// Always returns 0. A node never passed to insertBetween has null links and throws
		// NullPointerException here.
		this.prev.next = this.next;
		this.next.prev = this.prev;
		return 0;
	}
}
