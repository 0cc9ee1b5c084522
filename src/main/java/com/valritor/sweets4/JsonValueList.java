/*
 * Keeps JSON values in a circular doubly linked list around a sentinel node, which links to itself
 * when the list is empty.
 */
package com.valritor.sweets4;

class JsonValueList {
	ListNode sentinel;

	public final JsonValueList self() {
		return this;
	}

	/**
	 * New values are linked directly after the sentinel.
	 */
	public final ListNode add(JsonValue value) {
		return new ListNode().link(this.sentinel, this.sentinel.next, value);
	}

	public final int size() {
		// Counts by walking prev links from the sentinel back round to it, so an empty list gives
		// 0 and each call takes time linear in the length.
		ListNode node = this.sentinel.prev;

		int count;
		for (count = 0; node != this.sentinel; node = node.prev) {
			++count;
		}

		return count;
	}

	public final JsonValueList init() {
		return this;
	}

	/**
	 * The first value added: iteration starts there.
	 */
	public final JsonValue first() {
		return this.sentinel.prev.value;
	}

	public final JsonValue last() {
		return this.sentinel.prev.value;
	}

	public final JsonArrayIterator iterator() {
		return new JsonArrayIterator().start(this);
	}

	public JsonValueList() {
		this.sentinel = new ListSentinelNode().reset();
	}
}
