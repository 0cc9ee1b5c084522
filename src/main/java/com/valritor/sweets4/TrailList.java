/*
 * Growable list of Trail objects held in an Object array. add appends and grows the array through
 * ensureCapacity when it is full. get casts the stored item back to Trail. modCount goes up on
 * each add and each growth.
 */
package com.valritor.sweets4;

class TrailList extends TrailListBase {
    Object[] items = new Object[0];
    int size = 0;

    public final TrailList reset2() {
        super.reset();
        // Starts the list with room for 10 items before the first growth.
        items = new Object[10];
        return this;
    }

    public final boolean add(Trail item) {
        if ((size + 1) > Util.length(items))
            ensureCapacity(size + 1);
        items[size] = item;
        size++;
        // modCount changes on every add and every growth, apart from size.
        modCount++;
        return true;
    }

    public final void ensureCapacity(int n) {
        int currentLen = Util.length(items);
        if (n > currentLen) {
            // Grows by half plus one, so a length of 10 becomes 16; if n is larger still, n itself
            // is used.
            int newLen = ((currentLen * 3) / 2) + 1;
            if (newLen < n)
                newLen = n;
            items = (Object[])Util.resize(items, newLen, Object.class);
            modCount++;
        }
    }

    public final Trail get(int index) {
        // The range check only runs while checkBounds is set; otherwise an out-of-range index reaches the
        // raw array.
        if (checkBounds)
            checkIndex(index);
        return (Trail)Util.cast(Trail.class, items[index]);
    }

    public final int indexOf(Trail item) {
        // Compares by identity rather than equals, and gives -1 when the trail is not in the list.
        for (int i = 0; i < size; i++)
            if (items[i] == item)
                return i;
        return -1;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size)
            Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size));
    }

    public final int count() {
        return size;
    }
}
