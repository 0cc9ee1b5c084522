/*
 * Thin wrapper over a TreeMap whose order and key equality come from the subclass's compare.
 */
package com.valritor.sweets4;

import java.util.TreeMap;

/**
 * Map from String keys to Item3 records, ordered by compare.
 */
abstract class StringKeyMap
{
    TreeMap<String, Item3> entries = new TreeMap<String, Item3>(this::compare);

    public final StringKeyMap initMap()
    {
        return this;
    }

    public abstract int compare(String a, String b);

    public final Item3 get(String key)
    {
        return this.entries.get(key);
    }

    public final boolean put(String key, Item3 value)
    {
        // True only when the key held no non-null value before; an existing value is replaced
        // either way.
        return this.entries.put(key, value) == null;
    }
}
