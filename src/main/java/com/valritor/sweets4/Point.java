package com.valritor.sweets4;

/**
 * Integer coordinate pair.
 */
class Point {
    int x = 0;
    int y = 0;

    public final Point set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
