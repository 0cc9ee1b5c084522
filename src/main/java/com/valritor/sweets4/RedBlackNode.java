package com.valritor.sweets4;

/**
 * Node of RedBlackMap: a string key with a JSON value; color -1 is red, 1 is black.
 */
class RedBlackNode {
	RedBlackNode left = null;
	RedBlackNode right = null;
	RedBlackNode parent = null;
	String key = "";
	JsonValue value = null;
	/**
	 * Stays 0 until init sets red or black.
	 */
	int color = 0;

	public final RedBlackNode init(String key, JsonValue value, int color, RedBlackNode parent) {
		this.key = key;
		this.value = value;
		this.color = color;
		this.parent = parent;
		return this;
	}

	/**
	 * The node with the next larger key: the leftmost node of the right subtree, or else the first
	 * ancestor reached from its left side; null after the largest key.
	 */
	public final RedBlackNode successor() {
		RedBlackNode node = this.right;
		if (node != null) {
			while (node.left != null) {
				node = node.left;
			}
			return node;
		}
		node = this;
		RedBlackNode ancestor = this.parent;
		// Climbing while we come from a right child skips ancestors with smaller keys.
		while (ancestor != null && node == ancestor.right) {
			node = ancestor;
			ancestor = ancestor.parent;
		}
		return ancestor;
	}

	/**
	 * next and getNext are aliases for successor.
	 */
	public final RedBlackNode next() {
		return this.successor();
	}

	public final RedBlackNode getNext() {
		return this.successor();
	}

	/**
	 * Adds the number of nodes in this subtree to count.
	 */
	public final int countSubtree(int count) {
		// Recursion depth equals the subtree height; count carries the running total through both
		// branches.
		count += 1;
		if (this.left != null) {
			count = this.left.countSubtree(count);
		}
		if (this.right != null) {
			count = this.right.countSubtree(count);
		}
		return count;
	}
}
