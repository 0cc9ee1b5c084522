package com.valritor.sweets4;

/**
 * Orders string keys by String.compareTo.
 */
class StringSorter extends RedBlackMap {
    @Override
    public final int compareKeys(String first, String second) {
        return first.compareTo(second);
    }

    public final StringSorter init() {
        super.self();
        return this;
    }
}
