/*
 * A growable array of Vec2 entries. clear() allocates capacity 10, and add() grows the array by
 * 1.5 × + 1 when full. The inherited index is bumped on each add and each resize. get() checks the
 * range against size only when the inherited active flag is set.
 */
package com.valritor.sweets4;

class PointList extends ResettableBase
{
	Object[] elements = new Object[0];
	int size = 0;
	
	public final PointList clear()
	{
		super.reset();
		elements = new Object[10];
		size = 0;
		return this;
	}
	
	public final boolean add(Vec2 value)
	{
		if ((size + 1) > Util.length(elements))
			ensureCapacity(size + 1);
		elements[size] = value;
		size += 1;
		// index is bumped on every add.
		index += 1;
		return true;
	}
	
	public final void ensureCapacity(int minCapacity)
	{
		int oldCapacity = Util.length(elements);
		if (minCapacity > oldCapacity)
		{
			// Growth from 10 gives 16, then 25.
			int newCapacity = (oldCapacity * 3 / 2) + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			elements = (Object[])Util.resizeArray(elements, newCapacity, Object.class);
			index += 1;
		}
	}
	
	public final Vec2 get(int index)
	{
		// Without active, only the array length limits index.
		if (active)
			checkIndex(index);
		return (Vec2)Util.cast(Vec2.class, elements[index]);
	}
	
	public final void checkIndex(int index)
	{
		if (index < 0 || index >= size)
			Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size));
	}
	
	public final int size()
	{
		return size;
	}
	
	public final PointList init()
	{
		return clear();
	}
	
	/**
	 * The entries that are Points, in order; any other entry gives null.
	 */
	public final Point[] toArray()
	{
		Point[] out = new Point[size];
		for (int i = 0; i < size; i++)
			out[i] = (Point)Util.cast(Point.class, elements[i]);
		return out;
	}
}
