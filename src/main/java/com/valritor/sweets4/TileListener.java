/*
 * Callback contract for a batch of items or for a single item with its index.
 */
package com.valritor.sweets4;

interface TileListener {
    void onTiles(Item3[] items);

    void onTile(Item3 item, int index);
}
