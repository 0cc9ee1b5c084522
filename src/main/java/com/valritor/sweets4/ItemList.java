/*
 * Growable list of ListEntry objects on top of ItemListBase. add appends at index size and grows
 * the backing array when it is full. get reads by index, checking bounds only while rangeChecked
 * is set. Each add and each growth increments modCount.
 */
package com.valritor.sweets4;

class ItemList extends ItemListBase {
    Object[] items;
    int size;

    /**
     * The backing array starts empty, so without reset the first add must grow it.
     */
    ItemList() {
        this.items = new Object[0];
        this.size = 0;
    }

    /**
     * Reruns the base init, then swaps in a fresh 10-slot array. size is not reset here.
     */
    public final ItemList reset() {
        super.init();
        this.items = new Object[10];
        return this;
    }

    public final boolean add(final ListEntry heightDelta) {
        // Grows only when size + 1 exceeds the current array length.
        if (1 + this.size > Util.length(this.items)) {
            this.ensureCapacity(this.size + 1);
        }
        this.items[this.size] = heightDelta;
        ++this.size;
        ++this.modCount;
        return true;
    }

    public final void ensureCapacity(final int capacity) {
        final int oldCapacity = Util.length(this.items);
        if (capacity > oldCapacity) {
            int newCapacity = capacity;
            // Grows by half plus one unless the request is larger. From 10 slots, asking for 11
            // gives 16. From 0 slots, asking for 1 gives 1, and the next add grows it to 2.
            final int doubleCapacity = (oldCapacity * 3) / 2 + 1;
            if (doubleCapacity > newCapacity) {
                newCapacity = doubleCapacity;
            }
            this.items = (Object[])Util.resize(this.items, newCapacity, Object.class);
            ++this.modCount;
        }
    }

    /**
     * Returns the entry cast to ListEntry.
     */
    public final ListEntry get(final int index) {
        // The range check runs only while rangeChecked; otherwise an out-of-range index reaches the
        // array directly.
        if (this.rangeChecked) {
            this.checkIndex(index);
        }
        return (ListEntry) Util.cast(ListEntry.class, this.items[index]);
    }

    public final void checkIndex(final int index) {
        if (index < 0 || index >= this.size) {
            Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(this.size));
        }
    }

    /**
     * Number of stored entries, not the array's capacity.
     */
    public final int count() {
        return this.size;
    }
}
