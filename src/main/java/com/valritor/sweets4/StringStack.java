package com.valritor.sweets4;

class StringStack
{
    StackNode head;

    public final StringStack withHead(StackNode head)
    {
        this.head = head;
        return this;
    }

    public final boolean hasItems()
    {
        return this.head != null;
    }

    /**
     * Removes and returns the top value; the caller must check hasItems first, since an empty
     * stack has a null head.
     */
    public final String pop()
    {
        StackNode top;
        top = this.head;
        this.head = top.next();
        return top.value;
    }
}
