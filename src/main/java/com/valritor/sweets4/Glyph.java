package com.valritor.sweets4;

/**
 * Two vectors and a scale, all starting at zero.
 */
class Glyph {
    Vector2 first;
    Vector2 second;
    float scale;

    Glyph() {
        this.first = new Vector2().self();
        this.second = new Vector2().self();
        this.scale = 0.0f;
    }

    public final Glyph self() {
        return this;
    }
}
