/*
 * Walks nodes one at a time from a starting node, returning each and moving to its successor()
 * until that is null.
 */
package com.valritor.sweets4;

class NodeIterator
{
    RedBlackNode node;

    public final NodeIterator withNode(RedBlackNode node)
    {
        this.node = node;
        return this;
    }

    public final boolean hasNext()
    {
        return this.node != null;
    }

    public final RedBlackNode next()
    {
        RedBlackNode current;
        current = this.node;
        this.node = current.successor();
        return current;
    }
}
