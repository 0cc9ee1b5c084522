package com.valritor.sweets4;

class TreeNode {
	TreeNode prevSibling = null;
	TreeNode lastChild = null;
	TreeNode parent = null;
	String key = "";
	JsonMap map = null;
	int index = 0;

	public final TreeNode init(String key, JsonMap value, int index, TreeNode parent) {
		this.key = key;
		this.map = value;
		this.index = index;
		this.parent = parent;
		return this;
	}

	public final TreeNode next() {
		TreeNode node;
		// A node's first child is reached by walking prevSibling from lastChild.
		if (this.lastChild != null) {
			node = this.lastChild;

			while (node.prevSibling != null) {
				node = node.prevSibling;
			}

			return node;
		} else {
			// Without children, climbs while the node is its parent's last child and returns the
			// parent where it stops; the root gives null.
			node = this;

			for (TreeNode parentNode = this.parent;
				parentNode != null && node == parentNode.lastChild;
				parentNode = parentNode.parent
			) {
				node = parentNode;
			}

			return node.parent;
		}
	}
}
