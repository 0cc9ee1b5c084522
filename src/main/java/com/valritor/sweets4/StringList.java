/*
 * Growable list of strings kept as StringValue elements in the inherited array; add grows the
 * array when full and bumps modCount, contains compares by exact text, and getHead copies the
 * strings into a new TextNode chain.
 */
package com.valritor.sweets4;

class StringList extends AbstractArrayList {
    public final boolean add(String value) {
        if (this.size + 1 > Util.length(this.elements)) this.ensureCapacity(this.size + 1);
        this.elements[this.size] = new StringValue().init(value);
        this.size++;
        this.modCount++;
        return true;
    }

    public final boolean contains(String q) {
        for (int i = 0; i < this.size; i++) {
            if (((StringValue) Util.cast(StringValue.class, this.elements[i])).value
                    .compareTo(q) == 0) return true;
        }
        return false;
    }

    public final StringList reset3() {
        super.reset();
        return this;
    }

    /**
     * The strings as a chain of TextNodes linked by next, first string at the head; null when empty.
     */
    public final TextNode getHead() {
        TextNode head = null;
        // Building from the last index backwards makes each new node the head, so [a, b] gives a
        // then b, with b.previous set to a.
        for (int i = this.size - 1; i >= 0; i--) {
            TextNode node = new TextNode().init(this.get(i), null, i, null);
            node.next = head;
            if (head != null) head.previous = node;
            head = node;
        }
        return head;
    }

    public final String get(int i) {
        if (this.rangeChecked) this.checkIndex(i);
        return ((StringValue) Util.cast(StringValue.class, this.elements[i])).value;
    }
}
