package com.valritor.sweets4;

/**
 * Provides a view and reports whether it is ready.
 */
abstract class NodeEnumerator {
    public final NodeEnumerator self() {
        return this;
    }

    public abstract SceneNode nextNode();

    public abstract boolean hasNext();
}
