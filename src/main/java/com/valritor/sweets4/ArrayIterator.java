package com.valritor.sweets4;

/**
 * Iterates the items of a SceneNodeList and fails through checkConcurrency if the source is
 * modified during iteration.
 */
class ArrayIterator extends ListEnumerator {
    SceneNodeList source = null;

    @Override
    public final boolean hasNext() {
        checkConcurrency();
        return this.position < this.source.size;
    }

    @Override
    public final SceneNode nextNode() {
        checkConcurrency();
        // Records the index being returned before advancing.
        this.lastIndex = this.position;
        int i = this.position;
        this.position = i + 1;
        return (SceneNode) Util.cast(SceneNode.class, this.source.elements[i]);
    }

    public final ArrayIterator setSource(SceneNodeList source) {
        super.start(source);
        this.source = source;
        // Snapshot of the source's modification count that checkConcurrency compares against.
        this.expectedModCount = source.count;
        return this;
    }
}
