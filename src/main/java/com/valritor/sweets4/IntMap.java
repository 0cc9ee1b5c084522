package com.valritor.sweets4;

/**
 * Map from int keys to SoundEntry, kept in the order that compareKeys gives (a binary search
 * tree; compareKeys(a, b) is negative when a sorts before b).
 */
abstract class IntMap {
	static final class Entry {
		int key;
		SoundEntry value;
		Entry left;
		Entry right;
	}

	Entry root = null;

	/**
	 * Must give 0 only for equal keys and order keys the same way every time, or put and get take
	 * different paths.
	 */
	public abstract int compareKeys(int a, int b);

	public final IntMap initOperation() {
		return this;
	}

	/**
	 * Inserts or overwrites; returns true only when a new key was added.
	 */
	public final boolean put(int key, SoundEntry value) {
		Entry parent = null;
		Entry node = this.root;
		// Keeps the last comparison so the new node goes on the side the search left from; parent
		// null means the tree was empty.
		int cmp = 0;
		while (node != null) {
			cmp = this.compareKeys(key, node.key);
			if (cmp == 0) {
				node.value = value;
				return false;
			}
			parent = node;
			node = cmp < 0 ? node.left : node.right;
		}
		Entry created = new Entry();
		created.key = key;
		created.value = value;
		if (parent == null) {
			this.root = created;
		} else if (cmp < 0) {
			parent.left = created;
		} else {
			parent.right = created;
		}
		return true;
	}

	/**
	 * The value stored under key, or null.
	 */
	public final SoundEntry get(int key) {
		Entry node = this.root;
		while (node != null) {
			int cmp = this.compareKeys(key, node.key);
			if (cmp == 0) {
				return node.value;
			}
			node = cmp < 0 ? node.left : node.right;
		}
		return null;
	}
}
