/*
 * A growable array of event sources compared by identity (==), never by equals. add appends and
 * grows the backing array when it is full; removeAll drops every occurrence of one source and
 * keeps the others in order.
 */
package com.valritor.sweets4;

class AsyncEventSourceList
{
    AsyncEventSource[] items;
    int size;
    static AsyncEventSource nullItem;

    public AsyncEventSourceList()
    {
        super();
        items = new AsyncEventSource[0];
        size = 0;
    }

    public final AsyncEventSourceList self()
    {
        return this;
    }

    /**
     * A linear scan over the first size slots; slots past size are never compared.
     */
    public final boolean contains(AsyncEventSource q)
    {
        for(int i = 0; i < size; ++i)
            if (isSame(items[i], q))
                return true;
        return false;
    }

    public final boolean isSame(AsyncEventSource u, AsyncEventSource v)
    {
        return u == v;
    }

    public final AsyncEventSource get(int i)
    {
        return items[i];
    }

    public final int getSize()
    {
        return size;
    }

    public final void add(AsyncEventSource q)
    {
        if (size == Util.length(items))
        {
            // The capacity goes to twice the size plus 10, so an empty list grows to 10, then 30,
            // then 70 slots.
            items = (AsyncEventSource[])Util.resize(items, size * 2 + 10, AsyncEventSource.class);
        }
        items[size] = q;
        ++size;
    }

    public final void removeAll(AsyncEventSource q)
    {
        int oldSize = size;
        int i = 0;
        while (i < size)
        {
            if (isSame(items[i], q))
            {
                // Each run of matches is closed by shifting the rest of the list left over it. The
                // shift equals the run length, and the scan resumes at next, the first shifted
                // element. Example: [a,q,q,b] becomes [a,b] with size 2.
                int next = i + 1;
                int j = next;
                while (j < size && isSame(items[j], q))
                    ++j;
                while (j < size)
                    items[i++] = items[j++];
                size -= j - i;
                i = next;
            }
            else
            {
                ++i;
            }
        }
        // clear the slots freed by the removal
        for(int k = size; k < oldSize; ++k)
            items[k] = nullItem;
    }
}
