/*
 * Doubly linked list node holding a MovingSprite. insertBetween splices it in between two
 * neighbours, and unlink joins them back together.
 */
package com.valritor.sweets4;

class LinkedNode {
    LinkedNode prev = null;
    LinkedNode next = null;
    MovingSprite sprite = null;

    public final LinkedNode insertBetween(LinkedNode prev, LinkedNode next, MovingSprite sprite) {
        (this.prev = prev).next = this;
        (this.next = next).prev = this;
        this.sprite = sprite;
        return this;
    }

    public final LinkedNode self() {
        return this;
    }

    /**
     * Only the neighbours' links change; this node keeps its own prev and next, and the method
     * always returns 0.
     */
    public final int unlink() {
        this.prev.next = this.next;
        this.next.prev = this.prev;
        return 0;
    }
}
