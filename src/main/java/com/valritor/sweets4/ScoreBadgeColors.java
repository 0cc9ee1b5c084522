package com.valritor.sweets4;

/**
 * RGB colours of the rating scene's labels.
 */
abstract class ScoreBadgeColors {
	/**
	 * Three 0-255 components each; the title is white.
	 */
	static int[] title = new int[]{255, 255, 255};
	static int[] starCount = new int[]{90, 50, 20};
}
