/*
 * Ordered list of InputHandler entries in a growable array. contains and indexOf compare by
 * identity (==), not equals, so an equal but distinct handler is not found. insert shifts later
 * entries right and removeAt shifts them left, which keeps entries contiguous from index 0 to
 * size-1. Storage only grows, by half plus one when full. The inherited modCount rises on every
 * add, insert, removal and growth.
 */
package com.valritor.sweets4;

class InputHandlerList extends ListBase
{
    public final InputHandlerList reset()
    {
        super.initList();
        elements = new Object[10];
        return  this;
    }
    // Methods -----------------------------------------------------------------------------------------------------
    public final boolean add(InputHandler o)
    {
        if (size + 1 > Util.length(elements))
        {
            ensureCapacity(size + 1);
        }
        elements[size] = o;
        ++size;
        modCount++;
        return true;
    }

    public final boolean contains(InputHandler element)
    {
        for (int i = 0; i < size; ++i)
        {
            if (elements[i] == element)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Growth example: capacity 10 becomes 16 and 0 becomes 1. A request larger than that is used
     * as it is.
     */
    public final void ensureCapacity(int min)
    {
        int currentSize = Util.length(elements);
        if (min > currentSize)
        {
            int newSize = (currentSize * 3) / 2 + 1;
            if (newSize < min)
            {
                newSize = min;
            }
            elements = (Object[]) Util.resize(elements, newSize, Object.class);
            modCount++;
        }
    }

    public final InputHandler get(int index)
    {
        if (rangeChecks)
        {
            checkIndex(index);
        }
        return (InputHandler) Util.cast(InputHandler.class,elements[index]);
    }

    /**
     * On an empty list this asks for index -1. That fails the range check when checks are on;
     * otherwise the array access throws.
     */
    public final InputHandler getLast()
    {
        return  get(size - 1);
    }

    public final int indexOf(InputHandler o)
    {
        for (int i = 0; i < size; ++i)
        {
            if (elements[i] == o)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index equal to size appends through add, which skips the range check that would reject
     * it. Any other index must lie in 0..size-1.
     */
    public final void insert(int index, InputHandler e)
    {
        if (index == size)
        {
            add(e);
        }
        else
        {
            if (rangeChecks)
            {
                checkIndex(index);
            }
            if (size + 1 > Util.length(elements))
            {
                ensureCapacity(size + 1);
            }
            // Shifts from the end backward so no entry is overwritten before it moves. For
            // example, inserting e at 1 into [a,b,c] gives [a,e,b,c].
            for (int i = size; i > index; --i)
            {
                elements[i] = elements[i - 1];
            }
            elements[index] = e;
            ++size;
            modCount++;
        }
    }

    public final void checkIndex(int index)
    {
        if (index < 0 || index >= size)
        {
            Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size));
        }
    }

    public final InputHandler removeAt(int index)
    {
        if (rangeChecks)
        {
            checkIndex(index);
        }
        InputHandler removed = (InputHandler) Util.cast(InputHandler.class,elements[index]);
        for (int i = index; i < size - 1; ++i)
        {
            elements[i] = elements[i + 1];
        }
        // Clears the vacated last slot so the array no longer refers to the removed handler.
        elements[size - 1] = null;
        --size;
        modCount++;
        return removed;
    }

    public final int size()
    {
        return  size;
    }

    // Members -----------------------------------------------------------------------------------------------------
    int size = 0;
    /**
     * Starts empty; the first add grows it to one slot, while reset gives ten.
     */
    Object[] elements = new Object[0];
}
