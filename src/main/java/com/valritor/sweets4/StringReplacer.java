/*
 * Applies three static substitution tables to a string in order: fromStrings/toStrings, then
 * fromReserved/toReserved, then extraFrom/extraTo. Each pair replaces across the whole string, and
 * later pairs see the output of earlier ones. With pairs a→b then b→c, "a" becomes "c".
 */
package com.valritor.sweets4;

abstract class StringReplacer {
    static String[] fromStrings;
    static String[] toStrings;
    static String[] fromReserved;
    static String[] toReserved;
    static String[] extraFrom;
    static String[] extraTo;

    public static String replaceAll(final String input) {
        String result = input;
        // Each loop's bound comes from its from array, so the matching to array must be at least
        // as long.
        for (int i = 0; i < Util.length(StringReplacer.fromStrings); ++i) {
            result = Util.replace(result, StringReplacer.fromStrings[i], StringReplacer.toStrings[i]);
        }
        for (int i = 0; i < Util.length(StringReplacer.fromReserved); ++i) {
            result = Util.replace(result, StringReplacer.fromReserved[i], StringReplacer.toReserved[i]);
        }
        for (int i = 0; i < Util.length(StringReplacer.extraFrom); ++i) {
            result = Util.replace(result, StringReplacer.extraFrom[i], StringReplacer.extraTo[i]);
        }
        return result;
    }
}
