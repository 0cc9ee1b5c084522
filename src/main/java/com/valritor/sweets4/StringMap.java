/*
 * Thin TreeMap wrapper holding Puzzle objects by String key, ordered by the subclass's
 * compareKeys.
 */
package com.valritor.sweets4;

import java.util.TreeMap;

/**
 * Map from String keys to Items, ordered by compareKeys.
 */
abstract class StringMap
{
    /**
     * compareKeys decides key equality as well as order: two strings that compare as 0 share one
     * entry.
     */
    TreeMap<String, Puzzle> entries = new TreeMap<String, Puzzle>(this::compareKeys);

    public final StringMap reset()
    {
        return this;
    }

    public abstract int compareKeys(String a, String b);

    public final int size()
    {
        return entries.size();
    }

    public final int clear()
    {
        // Always returns 0.
        entries.clear();
        return 0;
    }

    public final Puzzle get(String key)
    {
        return entries.get(key);
    }

    public final boolean put(String key, Puzzle value)
    {
        // True when the key held no non-null value before; the new value replaces any old one.
        return entries.put(key, value) == null;
    }
}
