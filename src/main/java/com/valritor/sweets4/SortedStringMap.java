/*
 * A StringMap whose keys compare by String.compareTo; setup resets it and returns it.
 */
package com.valritor.sweets4;

class SortedStringMap extends StringMap {
    public final SortedStringMap setup() {
        super.reset();
        return this;
    }

    @Override
    public final int compareKeys(String a, String b) {
        return a.compareTo(b);
    }
}
