/*
 * Holds the bounds-check flag and change counter that PillButtonList uses.
 */
package com.valritor.sweets4;

abstract class PillButtonListBase extends ListSource {
boolean checkBounds = false;
int modCount = 0;

public final PillButtonListBase reset() {
	super.self();
	return this;
}
}
