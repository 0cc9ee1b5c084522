package com.valritor.sweets4;

import java.util.Map;
import java.util.TreeMap;

/**
 * Map from String keys, in String.compareTo order, to JsonMaps.
 */
class ObjectMap
{
    TreeMap<String, JsonMap> entries = new TreeMap<String, JsonMap>();

    public final ObjectMap init()
    {
        return this;
    }

    /**
     * Inserts or overwrites; returns true only when a new key was added.
     */
    public final boolean put(String key, JsonMap value)
    {
        // A key stored with a null value also counts as new; a null key throws
        // NullPointerException.
        return this.entries.put(key, value) == null;
    }

    /**
     * The map stored under the key, or null.
     */
    public final JsonMap get(String key)
    {
        return this.entries.get(key);
    }

    /**
     * The keys in order.
     */
    public final RedBlackKeyView keys()
    {
        // Copies into a new map on each call; later puts do not appear in the result.
        SortedRedBlackMap keys = new SortedRedBlackMap().init();
        for (Map.Entry<String, JsonMap> entry : this.entries.entrySet())
        {
            keys.put(entry.getKey(), entry.getValue());
        }
        return keys.keys();
    }
}
