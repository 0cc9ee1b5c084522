package com.valritor.sweets4;

/**
 * Node with left, right and next links and attached SoundEntry.
 */
class Item2 {
    int kind = 0;
    Item2 left = null;
    Item2 right = null;
    SoundEntry data = null;
    int count = 0;
    Item2 next = null;

    public final Item2 init(int kind, SoundEntry data, int count, Item2 next) {
        this.kind = kind;
        this.data = data;
        this.count = count;
        this.next = next;
        return this;
    }
}
