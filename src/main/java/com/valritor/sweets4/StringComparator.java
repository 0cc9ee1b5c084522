/*
 * Orders strings by String.compareTo, that is, lexicographically by UTF-16 code units.
 */
package com.valritor.sweets4;

class StringComparator extends StringKeyMap {
    @Override
    public final int compare(String first, String second) {
        return first.compareTo(second);
    }

    public final StringComparator init() {
        super.initMap();
        return this;
    }
}
