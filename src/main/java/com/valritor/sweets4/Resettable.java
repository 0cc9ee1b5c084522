/*
 * Scene node collection base with a dirty flag and a count; reset reruns the parent's initBase and
 * returns this for chaining.
 */
package com.valritor.sweets4;

abstract class Resettable extends SceneNodeCollection {
    boolean dirty;
    int count;

    public Resettable() {
        this.dirty = false;
        this.count = 0;
    }

    public final Resettable reset() {
        super.initBase();
        return this;
    }
}
