package com.valritor.sweets4;

/**
 * Walks nodes: hasNext says whether one is left, nextNode returns it.
 */
abstract class NodeEnumerator {
    public final NodeEnumerator self() {
        return this;
    }

    /**
     * Callers check hasNext before each call.
     */
    public abstract SceneNode nextNode();

    public abstract boolean hasNext();
}
