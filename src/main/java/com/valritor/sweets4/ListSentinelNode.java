/*
 * Makes the anchor of a circular list: reset points both its links back at itself.
 */
package com.valritor.sweets4;

class ListSentinelNode extends ListNode {
    public final ListSentinelNode reset() {
        super.self();
        this.prev = this;
        this.next = this;
        return this;
    }
}
