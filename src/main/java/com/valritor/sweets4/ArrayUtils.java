/*
 * Compares two int arrays element by element, returning true only when their lengths match and
 * every position holds the same value.
 */
package com.valritor.sweets4;

abstract class ArrayUtils {
    public static boolean arraysEqual(int[] a, int[] b) {
        if (Util.length(a) != Util.length(b)) {
            return false;
        }
        int i = 0;
        while (i < Util.length(a)) {
            if (a[i] == b[i]) {
                i++;
            } else {
                return false;
            }
        }
        return true;
    }
}
