/*
 * Growable list of ints kept as IntBox objects in the inherited items array; add and insert grow
 * capacity first, then bump count and modCount.
 */
package com.valritor.sweets4;

class IntList extends PuzzleList {
	public IntList() {
	}

	public final IntList reset() {
		super.init();
		return this;
	}

	public final boolean add(int value) {
		if (count + 1 > Util.length(items))
			ensureCapacity(count + 1);
		items[count] = (new IntBox()).init(value);
		count++;
		modCount++;
		return true;
	}

	public final int get(int index) {
		if (checkBounds)
			checkIndex(index);
		return ((IntBox) Util.cast(IntBox.class, items[index])).value;
	}

	public final void insert(int index, int value) {
		// An index equal to count appends through add.
		if (index == count) {
			add(value);
			return;
		}
		if (checkBounds)
			checkIndex(index);
		if (count + 1 > Util.length(items))
			ensureCapacity(count + 1);
		// Shifts entries right, from the end down to index, to free its slot.
		for (int i = count; i > index; i--)
			items[i] = items[i - 1];

		items[index] = (new IntBox()).init(value);
		count++;
		this.modCount++;
	}
}
