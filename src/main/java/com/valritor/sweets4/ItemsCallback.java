package com.valritor.sweets4;

/**
 * Receives a count alongside the items array.
 */
interface ItemsCallback{
   abstract void onItems(int size, Item3[] items);
}
