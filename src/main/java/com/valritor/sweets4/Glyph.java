package com.valritor.sweets4;

/**
 * A glyph's size, its offset and its advance, all starting at zero.
 */
class Glyph {
    Vector2 size;
    Vector2 offset;
    float advance;

    Glyph() {
        this.size = new Vector2().self();
        this.offset = new Vector2().self();
        this.advance = 0.0f;
    }

    /**
     * Returns the receiver so a new Glyph can be used in a chained call.
     */
    public final Glyph self() {
        return this;
    }
}
