package com.valritor.sweets4;

/**
 * Listeners of network events in a circular list; the head is a sentinel that links to itself
 * when the list is empty.
 */
class ListenerList {
	ListenerNode head = null;

	public final ListenerList init() {
		// The head stores no listener; iteration stops when it comes back to the head.
		this.head = new ListenerNode();
		this.head.next = this.head;
		this.head.prev = this.head;
		return this;
	}

	/**
	 * Links the listener before the head, so iteration follows the order of adding.
	 */
	public final ListenerNode add(NetListener listener) {
		return new ListenerNode().insertBetween(this.head.prev, this.head, listener);
	}

	/**
	 * Removes every entry of the listener.
	 */
	public final void remove(NetListener listener) {
		ListenerNode following;
		for (ListenerNode node = this.head.next; node != this.head; node = following) {
			// The next node is read before unlinking, so a removal does not end the walk.
			following = node.next;
			if (node.listener == listener) {
				node.unlink();
			}
		}
	}

	public final LinkIterator iterator() {
		return new LinkIterator().start(this);
	}
}
