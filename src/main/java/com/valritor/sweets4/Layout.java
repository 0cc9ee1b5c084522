package com.valritor.sweets4;

/**
 * Layout unit, safe-area insets and the RGB colours of the UI. Colours are int[3] RGB;
 * defaultColor is the sentinel for "leave untinted / no shadow".
 */
abstract class Layout {
	/**
	 * Arrays are shared by reference: writing into one recolours every user of it.
	 */
	static int[] defaultColor = new int[]{255, 255, 255};
	static int[] BLACK = new int[]{0, 0, 0};
	static int[] BUTTON_COLOR = new int[]{70, 150, 60};
	static int[] errorColor = new int[]{200, 40, 40};
	static int[] SPINNER_COLOR = new int[]{255, 255, 255};
	static int[] TEXT_COLOR = new int[]{70, 40, 20};
	static int[] accentColor = new int[]{170, 70, 30};
	static int[] accentDark = new int[]{100, 45, 20};
	static int[] badgeShadowColor = new int[]{100, 45, 20};
	static int[] badgeTint = new int[]{220, 60, 60};
	static int[] buttonPrimary = new int[]{70, 150, 60};
	static int[] buttonSecondary = new int[]{50, 100, 180};
	static int[] buttonTextColor = new int[]{255, 255, 255};
	static int[] checkboxColor = new int[]{240, 200, 60};
	static int[] closeButtonTint = new int[]{200, 60, 60};
	static int[] crossTint = new int[]{70, 40, 20};
	static int[] fieldColor = new int[]{120, 80, 50};
	static int[] fieldOnLight = new int[]{245, 235, 220};
	static int[] labelShadow = new int[]{70, 40, 20};
	static int[] linkButtonColors = new int[]{50, 100, 180};
	static int[] mutedColor = new int[]{150, 150, 150};
	static int[] panelShadow = new int[]{70, 40, 20};
	static int[] shadowColor = new int[]{70, 40, 20};
	static int[] spinnerLight = new int[]{255, 255, 255};
	static int[] textColor = new int[]{255, 255, 255};
	static int[] textOnLight = new int[]{70, 40, 20};
	static int[] toastColor = new int[]{40, 40, 40};

	/**
	 * The layout unit: the shorter side of the screen in pixels.
	 */
	public static float screenSize() {
		// Example: 1080 by 1920 gives 1080, in either orientation.
		return MathUtil.min((float)Engine.getScreenWidth(), (float)Engine.getScreenHeight());
	}

	/**
	 * Safe-area insets (display cutout); 0 where the screen has none.
	 */
	public static float topInset() {
		// Always 0 here, so the content area starts at the top of the layer.
		return 0.0f;
	}

	/**
	 * Always 0, so getViewHeight equals the layer's own height.
	 */
	public static float bottomInset() {
		return 0.0f;
	}
}
