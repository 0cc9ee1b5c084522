/*
 * A callback that receives an index together with an array of Item3.
 */
package com.valritor.sweets4;

interface ItemCallback {
    void onItems(int index, Item3[] items);
}
