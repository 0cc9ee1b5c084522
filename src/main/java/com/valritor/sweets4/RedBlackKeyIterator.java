/*
 * Walks RedBlackNode keys in ascending order from a starting node, each pop moving to that node's
 * in-order successor.
 */
package com.valritor.sweets4;

class RedBlackKeyIterator
{
    RedBlackNode head;

    public final RedBlackKeyIterator withHead(RedBlackNode head)
    {
        this.head = head;
        return this;
    }

    public final boolean hasItems()
    {
        return this.head != null;
    }

    /**
     * Call only while hasItems is true; on an exhausted iterator top is null.
     */
    public final String pop()
    {
        RedBlackNode top;
        top = this.head;
        this.head = top.next();
        return top.key;
    }

    public final boolean hasNext()
    {
        return this.hasItems();
    }

    public final String next()
    {
        return this.pop();
    }
}
