package com.valritor.sweets4;

/**
 * Icon tint and the letter tile images (index 0 = selected, 3 = not selected).
 */
abstract class Theme {
	static int[] iconColor = new int[]{90, 50, 20};
	/**
	 * Indexes 1 to 3 share one image; only index 0 differs.
	 */
	static String[] pillImages = new String[]{"images/pill_orange.png", "images/pill_blue.png", "images/pill_blue.png", "images/pill_blue.png"};
}
