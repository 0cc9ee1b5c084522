/*
 * Small helpers for distance, numbered placeholder substitution, angle wrapping, rounding,
 * clamping, upper-casing and opening a link.
 */
package com.valritor.sweets4;

abstract class MathUtils {
    public static float distance(float x1, float y1, float x2, float y2) {
        x2 -= x1;
        y2 -= y1;
        return (float) Math.sqrt((x2 * x2) + (y2 * y2));
    }

    public static String replaceArgs(String sx, String[] args) {
        int i = 0;
        while (i < Util.length(args)) {
            // Placeholders are one-based: args[0] replaces "%1", args[1] replaces "%2", and so on
            // in order.
            sx = Util.replace(sx, "%" + String.valueOf(i + 1), args[i]);
            i++;
        }
        return sx;
    }

    public static void openUrl(String value) {
        Engine.openUrl(value);
    }

    public static float normalizeAngle(float angle) {
        // Values beyond ±360 are reduced by remainder, which keeps their sign; negative results
        // then get 360 added, so -370 becomes -10 and then 350.
        if (MathUtil.abs(angle) >= 360.0f) {
            angle %= 360.0f;
        }
        return angle < 0.0f ? angle + 360.0f : angle;
    }

    public static int round(float value) {
        // Rounds halves away from zero: 2.5 gives 3 and -2.5 gives -3.
        return (int) (value < 0.0f ? value - 0.5f : value + 0.5f);
    }

    public static String toUpperCaseKeepingEszett(String sx, boolean flag) {
        if (!flag) {
            return sx.toUpperCase();
        }
        int i = 0;
        // With flag set, each ß is kept while the text around it is upper-cased, so "straße"
        // becomes "STRAßE" instead of "STRASSE".
        int j = sx.indexOf("ß", 0);
        if (j < 0) {
            return sx.toUpperCase();
        }
        String sr = "";
        while (j >= 0) {
            String s2 = Util.substring(sx, i, j);
            i = j + 1;
            sr += s2.toUpperCase() + "ß";
            j = sx.indexOf("ß", i);
        }
        return sr + Util.substring(sx, i, sx.length()).toUpperCase();
    }

    public static int clamp(int value, int lo, int hi) {
        if (value < lo) {
            return lo;
        }
        return value > hi ? hi : value;
    }
}
