package com.valritor.sweets4;

/**
 * Node with left, right and next links and attached TweenParams.
 */
class Item2 {
    int kind = 0;
    Item2 left = null;
    Item2 right = null;
    TweenParams data = null;
    int count = 0;
    Item2 next = null;

    public final Item2 init(int kind, TweenParams data, int count, Item2 next) {
        this.kind = kind;
        this.data = data;
        this.count = count;
        this.next = next;
        return this;
    }
}
