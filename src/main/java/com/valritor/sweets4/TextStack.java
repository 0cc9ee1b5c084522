/*
 * Yields the texts of a TextNode chain one by one from its head; check hasNext before each pop.
 */
package com.valritor.sweets4;

class TextStack {
    TextNode head = null;

    public final TextStack setHead(TextNode head) {
        this.head = head;
        return this;
    }

    public final boolean hasNext() {
        return this.head != null;
    }

    public final String pop() {
        TextNode node = this.head;
        this.head = node.getNext();
        return node.text;
    }
}
