package com.valritor.sweets4;

import android.graphics.Bitmap;

/**
 * A loaded image: a Bitmap that Canvas draws from.
 */
class BitmapImage {
	Bitmap bitmap;

	/**
	 * The Bitmap is held as given; width() and height() need it non-null.
	 */
	BitmapImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int width() {
		return bitmap.getWidth();
	}

	public int height() {
		return bitmap.getHeight();
	}

	// Finishes a load on the main thread; a Bitmap needs nothing more.
	public void prepare() {
	}
}
