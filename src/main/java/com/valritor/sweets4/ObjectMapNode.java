package com.valritor.sweets4;

/**
 * Tree node: a string key with a JsonMap value; index is the colour (-1 red, 1 black),
 * lastChild the left child and prevSibling the right one.
 */
class ObjectMapNode {
	ObjectMapNode prevSibling = null;
	ObjectMapNode lastChild = null;
	ObjectMapNode parent = null;
	String key = "";
	JsonMap map = null;
	int index = 0;

	/**
	 * parent is null for the root.
	 */
	public final ObjectMapNode init(String key, JsonMap value, int index, ObjectMapNode parent) {
		this.key = key;
		this.map = value;
		this.index = index;
		this.parent = parent;
		return this;
	}

	public final ObjectMapNode next() {
		ObjectMapNode node;
		// A node's first child is reached by walking prevSibling from lastChild.
		if (this.lastChild != null) {
			node = this.lastChild;

			// Stops at the node with no prevSibling, the end of the chain from lastChild.
			while (node.prevSibling != null) {
				node = node.prevSibling;
			}

			return node;
		} else {
			// Without children, climbs while the node is its parent's last child and returns the
			// parent where it stops; the root gives null.
			node = this;

			// A node that is not its parent's lastChild stops the climb at once, returning its
			// parent.
			for (ObjectMapNode parentNode = this.parent;
				parentNode != null && node == parentNode.lastChild;
				parentNode = parentNode.parent
			) {
				node = parentNode;
			}

			return node.parent;
		}
	}
}
