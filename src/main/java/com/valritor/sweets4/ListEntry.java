package com.valritor.sweets4;

/**
 * Element type of ItemList; it declares nothing.
 */
class ListEntry {
}
