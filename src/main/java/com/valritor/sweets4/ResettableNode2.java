package com.valritor.sweets4;

class ResettableNode2 extends ListNode {
    /**
     * Makes the node a one-element circular list linked to itself.
     */
    public final ResettableNode2 reset() {
        super.self();
        this.prev = this;
        this.next = this;
        return this;
    }
}
