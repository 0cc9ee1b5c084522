package com.valritor.sweets4;

/**
 * RGB colours (int[3]) of panels and label text, and the nine-patch insets of the button
 * backdrops (int[4]: left, right, top, bottom).
 */
abstract class Palette {
	static int[] buttonInsets = new int[]{16, 16, 16, 16};
	static int[] bannerColors = new int[]{200, 70, 70};
	static int[] panelColor = new int[]{255, 240, 210};
	static int[] panelFill = new int[]{255, 245, 225};
	/**
	 * The shadow arrays below share values but are separate arrays; changing one's contents leaves
	 * the rest unchanged.
	 */
	static int[] label = new int[]{90, 50, 20};
	static int[] highlight = new int[]{230, 110, 20};
	static int[] badgeShadow = new int[]{90, 50, 20};
	static int[] messageShadow = new int[]{90, 50, 20};
	static int[] shadow = new int[]{90, 50, 20};
	static int[] shadowColors = new int[]{90, 50, 20};
	static int[] textShadow = new int[]{90, 50, 20};
	static int[] textShadowColor = new int[]{90, 50, 20};
	static int[] titleShadow = new int[]{255, 255, 255};
}
