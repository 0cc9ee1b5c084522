package com.valritor.sweets4;

/**
 * Node of KeyMap: a string key with a boolean flag; color -1 is red, 1 is black. KeyMap keeps
 * larger keys on the left.
 */
class KeyNode {
	KeyNode right = null;
	KeyNode left = null;
	KeyNode parent = null;
	String key = "";
	boolean value = false;
	/**
	 * 0 until init sets -1 for red or 1 for black.
	 */
	int color = 0;

	public final KeyNode init(String key, boolean value, int color, KeyNode parent) {
		this.key = key;
		this.value = value;
		this.color = color;
		this.parent = parent;
		return this;
	}

	/**
	 * The node with the next larger key: the rightmost node of the left subtree, or else the first
	 * ancestor reached from its right side; null after the largest key.
	 */
	public final KeyNode next() {
		// Larger keys sit on the left, so the next larger key is searched there first.
		KeyNode node = this.left;
		if (node != null) {
			while (node.right != null) {
				node = node.right;
			}
			return node;
		}
		node = this;
		KeyNode ancestor = this.parent;
		while (ancestor != null && node == ancestor.left) {
			node = ancestor;
			ancestor = ancestor.parent;
		}
		return ancestor;
	}
}
