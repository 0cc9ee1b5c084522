package com.valritor.sweets4;

// Walks the keys of a map's nodes from the head onwards.
class MapKeyStack {

	RedBlackNode head = null;

	public final MapKeyStack withHead(RedBlackNode node) {
		head = node;
		return this;
	}

	/**
	 * The walk ends when the head becomes null.
	 */
	public final boolean hasNext() {
		return head != null;
	}

	/**
	 * Calling pop on an empty stack throws, so check hasNext first.
	 */
	public final String pop() {
		// The key comes from the node held before advancing; a null getNext ends the walk after
		// this key.
		RedBlackNode obj = head;
		head = head.getNext();
		return obj.key;
	}
}
