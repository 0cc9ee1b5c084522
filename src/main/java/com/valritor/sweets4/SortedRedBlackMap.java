/*
 * RedBlackMap that orders String keys by String.compareTo, so keys sort by UTF-16 code units and
 * uppercase letters come before lowercase ones.
 */
package com.valritor.sweets4;

class SortedRedBlackMap extends RedBlackMap {
    @Override
    public final int compareKeys(String first, String second) {
        return first.compareTo(second);
    }

    public final SortedRedBlackMap init() {
        super.self();
        return this;
    }
}
