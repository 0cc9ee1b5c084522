package com.valritor.sweets4;

/**
 * Walks the keys of a KeyMap in order, from the given node on.
 */
class KeyIterator {
	KeyNode node = null;

	public final KeyIterator withHead(KeyNode head) {
		this.node = head;
		return this;
	}

	public final boolean hasNext() {
		return this.node != null;
	}

	/**
	 * Call only after hasNext; on a null node this throws NullPointerException.
	 */
	public final String nextKey() {
		KeyNode current = this.node;
		this.node = current.next();
		return current.key;
	}
}
