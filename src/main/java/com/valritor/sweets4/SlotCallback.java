/*
 * Callback taking a slot type, its scene node, an initial x and an offset.
 */
package com.valritor.sweets4;

interface SlotCallback {
	void onSlot(int type, SceneNode item,
			float initialX, float xOffset);
}
