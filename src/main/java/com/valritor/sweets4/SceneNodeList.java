/*
 * Array-backed list of SceneNode references with append, insert, identity-based search and
 * removal, and a comparator slot. Each change bumps the count inherited from Resettable. Indices
 * are checked only when the inherited dirty flag is set. createIterator hands the list itself to
 * an ArrayIterator.
 */
package com.valritor.sweets4;

class SceneNodeList extends Resettable {
	int size;
	Object[] elements;
	ObjectComparator comparator = null;

	public final void setComparator(ObjectComparator comparator) {
		this.comparator = comparator;
	}

	public final ObjectComparator comparator() {
		return this.comparator;
	}

	@Override
	public final NodeEnumerator createIterator() {
		return new ArrayIterator().setSource(this);
	}

	/**
	 * init gives 10 slots; the constructor leaves an empty array that grows on the first add.
	 */
	public final SceneNodeList init() {
		super.reset();
		this.elements = new Object[10];
		return this;
	}

	public final boolean add(SceneNode node) {
		if (this.size + 1 > Util.arrayLength(this.elements)) {
			this.ensureCapacity(this.size + 1);
		}

		this.elements[this.size] = node;
		this.size += 1;
		this.count += 1;
		return true;
	}

	/**
	 * Nulls the used slots so removed nodes are not held; capacity is kept.
	 */
	public final void clear() {
		for (int i = 0; i < this.size; ++i) {
			this.elements[i] = null;
		}

		this.count += 1;
		this.size = 0;
	}

	public final boolean contains(SceneNode node) {
		for (int i = 0; i < this.size; ++i) {
			if (this.elements[i] == node) {
				return true;
			}
		}

		return false;
	}

	public final void ensureCapacity(int minCapacity) {
		int currentLength = Util.arrayLength(this.elements);
		if (minCapacity > currentLength) {
			// Grows to one and a half times plus one: 10 slots become 16, then 25.
			int newLength = currentLength * 3 / 2 + 1;
			if (newLength < minCapacity) {
				newLength = minCapacity;
			}

			this.elements = (Object[]) Util.resizeArray(this.elements, newLength, Object.class);
			this.count += 1;
		}
	}

	public final SceneNode get(int index) {
		if (this.dirty) {
			this.checkIndex(index);
		}

		return (SceneNode) Util.cast(SceneNode.class, this.elements[index]);
	}

	public final int indexOf(SceneNode node) {
		for (int i = 0; i < this.size; ++i) {
			if (this.elements[i] == node) {
				return i;
			}
		}

		return -1;
	}

	public final void insert(int index, SceneNode node) {
		// Inserting at size is an append and takes no index check, which would reject index equal
		// to size.
		if (index == this.size) {
			this.add(node);
		} else {
			if (this.dirty) {
				this.checkIndex(index);
			}

			if (this.size + 1 > Util.arrayLength(this.elements)) {
				this.ensureCapacity(this.size + 1);
			}

			int idx = this.size;

			// Shifts from the end toward index: with size 3 and index 1, slot 3 takes slot 2, slot
			// 2 takes slot 1, then slot 1 gets node.
			while (idx > index) {
				this.elements[idx] = this.elements[idx - 1];
				--idx;
			}

			this.elements[index] = node;
			this.size += 1;
			this.count += 1;
		}
	}

	public final void checkIndex(int i) {
		if (i < 0 || i >= this.size) {
			Checks.fail(
				"ArrayList.RangeCheck: Index out of bounds: "
					+ String.valueOf(i)
					+ " is not 0<=index<"
					+ String.valueOf(this.size)
			);
		}
	}

	public final boolean remove(SceneNode node) {
		for (int i = 0; i < this.size; ++i) {
			if (this.elements[i] == node) {
				// Only the first match by identity is removed; count is bumped here as well as in
				// removeAt.
				this.removeAt(i);
				this.count += 1;
				return true;
			}
		}

		return false;
	}

	public final SceneNode removeAt(int i) {
		if (this.dirty) {
			this.checkIndex(i);
		}

		SceneNode prev = (SceneNode) Util.cast(SceneNode.class, this.elements[i]);

		while (i < this.size - 1) {
			this.elements[i] = this.elements[i + 1];
			++i;
		}

		--this.size;
		// Size is lowered first so the freed last slot is the one cleared.
		this.elements[this.size] = null;
		this.count += 1;
		return prev;
	}

	public final int size() {
		return this.size;
	}

	public SceneNodeList() {
		this.elements = new Object[0];
	}
}
