/*
 * Allocates a jagged rows-by-columns Sprite array; every cell starts null.
 */
package com.valritor.sweets4;

abstract class GridArrays {
    public static Sprite[][] create(int rows, int columns) {
        Sprite[][] grid = new Sprite[rows][];

        for(int row = 0; row < rows; ++row) {
            grid[row] = new Sprite[columns];
        }

        return grid;
    }
}
