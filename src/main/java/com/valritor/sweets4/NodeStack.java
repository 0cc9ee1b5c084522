package com.valritor.sweets4;

// Walks a chain of string nodes from the head onwards.
class NodeStack {

	StringNode head = null;

	public final NodeStack push(StringNode node) {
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
		StringNode obj = head;
		head = head.getNext();
		return obj.value;
	}
}
