package com.valritor.sweets4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.InputStream;

/**
 * The drawing device behind Gfx, on android.graphics. A frame draws into the canvas given with
 * setTarget (the game view's), or else into a Bitmap of the device size (getBitmap).
 * Coordinates are device pixels; the transform is x' = a*x + c*y + e, y' = b*x + d*y + f.
 */
class Canvas {
	android.graphics.Canvas target;
	Bitmap bitmap;
	android.graphics.Canvas g;
	int baseCount;
	Matrix matrix = new Matrix();
	float[] values = new float[9];
	/**
	 * FILTER_BITMAP_FLAG smooths bitmaps that the transform scales.
	 */
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	LightingColorFilter tint;
	int alpha = 255;
	PorterDuffXfermode blend;
	Rect src = new Rect();
	RectF dst = new RectF();

	// The next frame draws into c (null: into the own Bitmap).
	public void setTarget(android.graphics.Canvas c) {
		target = c;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	// Graphics (re)created: a Bitmap keeps its pixels, so there is nothing to upload.
	public void prepare() {
	}

	/**
	 * Begins a frame: picks the target and clears it to black. Always 1, a normal render.
	 */
	public int beginRender() {
		g = target;
		// With no target, a device-size Bitmap is reused and is only recreated when the size
		// changes.
		if (g == null) {
			// Math.max(1, …) keeps the size at least 1, since createBitmap rejects a width or
			// height of zero.
			int w = Math.max(1, Engine.getScreenWidth());
			int h = Math.max(1, Engine.getScreenHeight());
			if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			g = new android.graphics.Canvas(bitmap);
		}
		// This is saved so that finish and setClip can return to the untransformed, unclipped
		// state.
		baseCount = g.save();
		g.drawColor(Color.BLACK);
		return 1;
	}

	public void finish() {
		if (g != null) {
			g.restoreToCount(baseCount);
		}
		g = null;
		// target is dropped after every frame. setTarget must therefore be called before each
		// beginRender that should draw into the view.
		target = null;
	}

	public void setTransform(float a, float b, float c, float d, float e, float f) {
		// Android's matrix is row-major: [a c e; b d f; 0 0 1].
		values[0] = a;
		values[1] = c;
		values[2] = e;
		values[3] = b;
		values[4] = d;
		values[5] = f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 1.0f;
		matrix.setValues(values);
	}

	public void drawImage(BitmapImage img, float x, float y) {
		g.save();
		g.concat(matrix);
		g.drawBitmap(img.bitmap, x, y, apply(paint));
		g.restore();
	}

	// Source rect (sx, sy, sw, sh) at (x, y), unscaled; scaling comes from the transform.
	public void drawImageRect(BitmapImage img, float x, float y, int sx, int sy, int sw, int sh) {
		src.set(sx, sy, sx + sw, sy + sh);
		dst.set(x, y, x + sw, y + sh);
		g.save();
		g.concat(matrix);
		g.drawBitmap(img.bitmap, src, dst, apply(paint));
		g.restore();
	}

	// Text with the font's own paint, under the transform, tint and alpha.
	public void drawText(String text, float x, float y, Paint p) {
		g.save();
		g.concat(matrix);
		g.drawText(text, x, y, apply(p));
		g.restore();
	}

	Paint apply(Paint p) {
		// The shared paint is overwritten on every draw with the current tint, alpha and blend.
		p.setColorFilter(tint);
		p.setAlpha(alpha);
		p.setXfermode(blend);
		return p;
	}

	// Tint multiplied into what is drawn; white leaves it as it is.
	public void setColor(float r, float g, float b) {
		// Each component is clamped to 0–255; for example, 300 becomes 255 and -5 becomes 0.
		int c = Color.rgb(clamp(r), clamp(g), clamp(b));
		tint = c == Color.WHITE ? null : new LightingColorFilter(c, 0);
	}

	// Gfx's "font scale" is the alpha, 0 to 1.
	public void setAlpha(float a) {
		alpha = clamp(a * 255.0f);
	}

	// Blend mode: 0 draws over, 1 adds.
	public void setBlend(int mode) {
		blend = mode == 1 ? new PorterDuffXfermode(PorterDuff.Mode.ADD) : null;
	}

	// Clip rect in device pixels, not transformed.
	public void setClip(int x, int y, int w, int h) {
		// The previous clip is undone first, because clips within one save level can only narrow.
		g.restoreToCount(baseCount);
		baseCount = g.save();
		g.clipRect(x, y, x + w, y + h);
	}

	// path is resolved (monkey://data/...); null when it cannot be read.
	public BitmapImage loadImage(String path) {
		InputStream is = BaseEngine.getInstance().openStream(path);
		if (is == null) {
			return null;
		}
		Bitmap b = BitmapFactory.decodeStream(is);
		// A failure to close is ignored, since the decoded Bitmap is already in hand.
		try {
			is.close();
		} catch (java.io.IOException e) {
		}
		return b != null ? new BitmapImage(b) : null;
	}

	static int clamp(float v) {
		// The cast truncates, so 127.9 becomes 127.
		return (int) Math.max(0.0f, Math.min(255.0f, v));
	}
}
