/*
 * Callback contract with a per-cell notification and a batch notification of items.
 */
package com.valritor.sweets4;

interface GridListener {
    void onCell(int index, Item3 item, int value, String text);

    void onBatch(int index, Item3[] items);
}
