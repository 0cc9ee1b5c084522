/*
 * Static int and float helpers: absolute value, clamping to a range, and the larger or smaller of
 * two values.
 */
package com.valritor.sweets4;

abstract class MathUtil {
    public static int abs(final int value) {
        // Negating Integer.MIN_VALUE overflows, so that input comes back unchanged and negative.
        return (value >= 0) ? value : (-value);
    }

    public static float abs(final float value) {
        // -0.0f passes the >= test and is returned as -0.0f. NaN fails the test and is negated, so
        // it stays NaN.
        return (value >= 0.0f) ? value : (-value);
    }

    public static int clamp(final int value, final int min, final int max) {
        // The min test runs first, so if min > max, low values return min and high ones return
        // max. Example: clamp(5, 10, 0) gives 10.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static float clamp(final float value, final float min, final float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static int max(final int a, final int b) {
        // On a tie the second argument is returned; min and max below behave the same way.
        return (a > b) ? a : b;
    }

    public static float max(final float a, final float b) {
        return (a > b) ? a : b;
    }

    public static int min(final int a, final int b) {
        return (a < b) ? a : b;
    }

    public static float min(final float a, final float b) {
        return (a < b) ? a : b;
    }
}
