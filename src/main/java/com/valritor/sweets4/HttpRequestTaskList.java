/*
 * Growable array of tasks. add appends at size and grows storage through ensureCapacity when the
 * array is full. get and set work by index, and getSize gives the count. reset runs the base init
 * and installs a 10-slot array.
 */
package com.valritor.sweets4;

/**
 * List of HttpRequestTask. modCount is bumped on every change, and index checks run only while
 * rangeChecks is true.
 */
class HttpRequestTaskList extends FlagBase
{
    Object[] items;
    int size;

    public HttpRequestTaskList()
    {
        items = new Object[0];
        size = 0;
    }

	public final HttpRequestTaskList reset()
	{
		super.init();
	    items = new Object[10];
	    return this;
	}

	public final boolean add(HttpRequestTask n)
	{
	    if (size + 1 > Util.length(items))
	    {
	        ensureCapacity(size + 1);
	    }
	    items[size] = n;
	    ++size;
	    ++modCount;
	    return true;
	}

	public final void ensureCapacity(int minCap)
	{
	    int oldCap = Util.length(items);
	    if (minCap > oldCap)
	    {
	        // Grows by half plus one: capacity 10 becomes 16, and an empty array becomes 1, so add
	        // also works before reset. A larger request is used as it is.
	        int newCap = oldCap * 3 / 2 + 1;
	        if (newCap < minCap)
	        {
	            newCap = minCap;
	        }
	        items = (Object[]) Util.resize(items, newCap, Object.class);
	        ++modCount;
	    }
	}

	/**
	 * Entries are stored as Object and cast back through Util.cast on each read.
	 */
	public final HttpRequestTask get(int index)
	{
	    if (rangeChecks)
	    {
	        checkIndex(index);
	    }
	    return (HttpRequestTask) Util.cast(HttpRequestTask.class, items[index]);
	}

	public final void checkIndex(int index)
	{
	    if (index < 0 || index >= size)
	        Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + index + " is not 0<=index<" + size);
	}

	public final HttpRequestTask set(int index, HttpRequestTask newVal)
	{
	    if (rangeChecks)
	    {
	        checkIndex(index);
	    }
	    // Returns the entry that was replaced.
	    HttpRequestTask oldVal = (HttpRequestTask) Util.cast(HttpRequestTask.class, items[index]);
	    items[index] = newVal;
	    ++modCount;
	    return oldVal;
	}

	public final int getSize()
	{
		return size;
	}
}
