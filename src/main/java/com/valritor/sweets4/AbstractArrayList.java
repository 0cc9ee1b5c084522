/*
 * Growable array of Object slots with a live count, used by list subclasses. Removal reads slots
 * back as StringValue, and both growth and removal bump the inherited modCount.
 */
package com.valritor.sweets4;

abstract class AbstractArrayList extends AbstractCollection {
// Fields
Object[] elements = new Object[0];
int size = 0;

// Methods
public final AbstractArrayList reset() {
	super.init();
	elements = new Object[10];
	return this;
}

public final void ensureCapacity(int minCapacity) {
	int capacity = Util.arrayLength(elements);
	if (minCapacity > capacity) {
		// Grows by half plus one, so 10 slots become 16; a request for 20 goes straight to 20.
		int newCapacity = 3 * capacity / 2 + 1;
		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}
		elements = (Object[]) Util.resizeArray(elements, newCapacity, Object.class);
		modCount += 1;
	}
}

public final void checkIndex(int index) {
	if (index < 0 || index >= size) {
		Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size));
	}
}

public final StringValue removeAt(int index) {
	StringValue old;
	int i;

	if (checkBounds) {
		checkIndex(index);
	}

	old = Util.<StringValue>castTo(StringValue.class, elements[index]);
	i = index;

	// Shifts later slots left by one. With size 4, removing index 1 moves slots 2 and 3 down and
	// nulls slot 3.
	while (i < size - 1) {
		elements[i] = elements[i + 1];
		i += 1;
	}

	elements[size - 1] = null;
	size -= 1;
	modCount += 1;

	return old;
}

public final int getSize() {
	return size;
}
}
