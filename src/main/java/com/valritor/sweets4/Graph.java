package com.valritor.sweets4;

class Graph {
	ListNode head;

	public final Graph self() {
		return this;
	}

	/**
	 * New values are linked directly after the sentinel head.
	 */
	public final ListNode add(JsonValue value) {
		ListNode n = new ListNode();
		return n.link(this.head, this.head.next, value);
	}

	public final int size() {
		ListNode node = this.head.prev;

		int count;
		// Walks the whole ring back to the sentinel, so size takes time linear in length.
		for (count = 0; node != this.head; node = node.prev) {
			++count;
		}

		return count;
	}

	public final JsonValue last() {
		return this.head.prev.value;
	}

	public final JsonArrayIterator iterator() {
		return new JsonArrayIterator().start(this);
	}

	public Graph() {
		this.head = new ResettableNode2().reset();
	}
}
