/*
 * Shared pseudo-random source: one static seed is advanced by a linear congruential step on every
 * draw.
 */
package com.valritor.sweets4;

abstract class RandomUtil
{
    /**
     * Starts at Java's default of 0 until assigned; the same seed always replays the same
     * sequence.
     */
    static int seed;

    public static float nextFloat()
    {
        // linear congruential step, top 24 bits scaled to [0, 1)
        seed = seed * 1664525 + 1013904223;
        int i = (seed >> 8) & 0xFFFFFF;
        return i / 16777216.0f;
    }

    /**
     * Scales one nextFloat draw by max, advancing the shared seed once.
     */
    public static float nextFloatUpTo(float max)
    {
        return nextFloat() * max;
    }
}
