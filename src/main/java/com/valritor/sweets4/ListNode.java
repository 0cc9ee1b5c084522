/*
 * Node of a doubly linked list of JsonValues; link splices this node between prev and next, so
 * both must be non-null.
 */
package com.valritor.sweets4;

class ListNode {
    ListNode prev = null;
    ListNode next = null;
    JsonValue value = null;

    public final ListNode link(ListNode prev, ListNode next, JsonValue value) {
        this.prev = prev;
        this.next = next;
        prev.next = this;
        this.next.prev = this;
        this.value = value;
        return this;
    }

    public final ListNode self() { return this; }
}
