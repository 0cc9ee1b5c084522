package com.valritor.sweets4;

/**
 * RGB tint of the background of an important dialog.
 */
abstract class Tints {
	/**
	 * Components in the order red, green, blue, each in the 0..255 range.
	 */
	static int[] important = new int[]{50, 80, 130};
}
