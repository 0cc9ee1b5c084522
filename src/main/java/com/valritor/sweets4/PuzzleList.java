/*
 * Growable array list of Puzzle objects built on AbstractIndexed, with append, index-checked
 * removal and removal from the front.
 */
package com.valritor.sweets4;

class PuzzleList extends AbstractIndexed {
	public PuzzleList() {
		items = new Object[0];
		count = 0;
	}

	/**
	 * Unlike the constructor's empty array, init gives room for 10 items before the first growth.
	 */
	public final PuzzleList init() {
		super.reset();
		items = new Object[10];
		return this;
	}

	public final boolean add(Puzzle item) {
		if (count + 1 > Util.length(items))
			ensureCapacity(count + 1);
		items[count] = item;
		count++;
		modCount++;
		return true;
	}

	public final void ensureCapacity(int minCapacity) {
		int i = Util.length(items);
		if (minCapacity > i) {
			// Grows by half plus one, or to minCapacity if larger: 10 slots become 16, then 25.
			int j = i * 3 / 2 + 1;
			if (j < minCapacity)
				j = minCapacity;
			items = (Object[]) Util.resize(items, j, Object.class);
			modCount++;
		}
	}

	public final void checkIndex(int index) {
		if (index < 0 || index >= count)
			Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(count));
	}

	public final Puzzle removeAt(int index) {
		// Bounds are checked only when checkBounds is set; otherwise a bad index fails on the array
		// access.
		if (checkBounds)
			checkIndex(index);
		Puzzle item = (Puzzle) Util.cast(Puzzle.class, items[index]);
		// Shifts later items one slot left and clears the old last slot so no stale reference
		// stays.
		for (; index < count - 1; index++)
			items[index] = items[index + 1];

		items[count - 1] = null;
		count--;
		// Every change bumps modCount so iterators can detect modification.
		this.modCount++;
		return item;
	}

	public final Puzzle removeFirst() {
		return removeAt(0);
	}

	public final int size() {
		return count;
	}

	Object[] items;
	int count;
}
