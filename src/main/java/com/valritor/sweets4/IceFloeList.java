/*
 * Growable array of IceFloe entries. add appends and grows storage by half plus one when the array
 * is full, and each add or growth raises the inherited count. get checks the index only while the
 * inherited dirty flag is set. size gives the number of entries. clear runs the base reset and
 * installs a 10-slot array.
 */
package com.valritor.sweets4;

class IceFloeList extends ResetBase2 {
	Object[] elements = new Object[0];
	int size = 0;
	public final IceFloeList clear() {
		super.reset();
		this.elements = new Object[10];
		return this;
	}
	public final boolean add(IceFloe floe) {
		if (this.size + 1 > Util.arrayLength(this.elements)) {
			ensureCapacity(this.size + 1);
		}
		this.elements[this.size] = floe;
		this.size++;
		this.count++;
		return true;
	}
	public final void ensureCapacity(int i) {
		int j = Util.arrayLength(this.elements);
		if (i > j) {
			int newCapacity = (j * 3) / 2 + 1;
			if (newCapacity < i) {
				newCapacity = i;
			}
			this.elements = (Object[]) Util.resizeArray(this.elements, newCapacity, Object.class);
			this.count++;
		}
	}
	public final IceFloe get(int i) {
		if (this.dirty) {
			checkIndex(i);
		}
		return (IceFloe) Util.cast(IceFloe.class, this.elements[i]);
	}
	public final void checkIndex(int i) {
		if (i < 0 || i >= this.size) {
			Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(i) + " is not 0<=index<" + String.valueOf(this.size));
		}
	}
	public final int size() {
		return this.size;
	}
}
