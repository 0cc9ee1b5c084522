/*
 * Walks a JsonValueList along prev links, from the node before the sentinel back to the sentinel.
 */
package com.valritor.sweets4;

class JsonArrayIterator {
	JsonValueList list = null;
	ListNode current = null;
	public final JsonArrayIterator start(JsonValueList graph) {
		this.list = graph;
		this.current = this.list.sentinel.prev;
		return this;
	}
	public final boolean hasNext() {
		// Skips nodes whose prev no longer links back to them. next does not skip, so call hasNext
		// first.
		while (this.current.prev.next != this.current) {
			this.current = this.current.prev;
		}
		return this.current != this.list.sentinel;
	}
	public final JsonValue next() {
		JsonValue r = this.current.value;
		this.current = this.current.prev;
		return r;
	}
}
