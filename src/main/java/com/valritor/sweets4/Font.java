package com.valritor.sweets4;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A font file drawn through Canvas. The file name gives the size, the colour and a baked-in stroke
 * (fonts/roboto/roboto_light_35_white_combined.txt: 35 px, white). Text is placed by its top
 * left; lines are getLineHeight() plus the line gap (spacing y) apart.
 */
class Font {
	/**
	 * load copies strokePaint from paint, so the two share typeface and size.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float size = 32.0f;
	float lineGap;
	boolean underline;
	boolean outline;
	boolean stroked;

	/**
	 * Returns null when the file cannot be read or is no font.
	 */
	public static Font load(String path, boolean flag) {
		// If the data cannot be read, load returns null before any temporary file is made.
		byte[] data = BaseEngine.getInstance().readBytes(PathUtil.resolveUrl(path));
		if (data == null) {
			return null;
		}
		Typeface face;
		try {
			// Typeface.createFromFile takes a path, so the bytes go through a temporary file that
			// is deleted afterwards.
			File file = File.createTempFile("font", ".ttf");
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			face = Typeface.createFromFile(file);
			file.delete();
		} catch (IOException | RuntimeException e) {
			return null;
		}
		Font font = new Font();
		// Only the text after the last '/' counts. The extension is dropped and the rest is split
		// on '_'.
		String name = path.substring(path.lastIndexOf('/') + 1);
		int color = Color.WHITE;
		boolean sized = false;
		for (String part : name.substring(0, name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.')).split("_")) {
			// Only the first all-digit part sets the size, so "roboto_light_35_white" gives 35.
			// Any colour word other than "blue" leaves the text white.
			if (part.matches("[0-9]+") && !sized) {
				font.size = Integer.parseInt(part);
				sized = true;
			} else if (part.equals("blue")) {
				color = Color.rgb(40, 110, 220);
			} else if (part.equals("stroke")) {
				font.stroked = true;
			}
		}
		font.paint.setTypeface(face);
		font.paint.setTextSize(font.size);
		font.paint.setColor(color);
		font.strokePaint.set(font.paint);
		font.strokePaint.setStyle(Paint.Style.STROKE);
		// The outline is a tenth of the size, so a 35 px font has a 3.5 px stroke.
		font.strokePaint.setStrokeWidth(font.size / 10.0f);
		font.strokePaint.setColor(Color.BLACK);
		return font;
	}

	// x is extra space between characters, y the gap added between lines.
	public final void setSpacing(Vector2 spacing) {
		// Paint letter spacing is in ems, so 3.5 px on a 35 px font becomes 0.1.
		paint.setLetterSpacing(spacing.x / size);
		strokePaint.setLetterSpacing(spacing.x / size);
		lineGap = spacing.y;
	}

	public final float getLineHeight() {
		return paint.getFontSpacing();
	}

	public final float lineHeight() {
		return getLineHeight();
	}

	public final float getSize() {
		return size;
	}

	// The font's metrics: lineGap.
	public final Font getMetrics() {
		return this;
	}

	public final boolean isUnderline() {
		return underline;
	}

	public final void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public final boolean isOutline() {
		return outline;
	}

	public final void setOutline(boolean outline) {
		this.outline = outline;
	}

	// Width of the widest line.
	public final float getTextWidth(String text) {
		float width = 0.0f;
		// A limit of -1 keeps trailing empty strings, so "a\n" counts as two lines.
		for (String line : text.split("\n", -1)) {
			width = Math.max(width, paint.measureText(line));
		}
		return width;
	}

	public final float getTextHeight(String text) {
		int lines = text.split("\n", -1).length;
		// Example: 3 lines with a line height of 40 and a gap of 5 give 130.
		return lines * getLineHeight() + (lines - 1) * lineGap;
	}

	/**
	 * Width of the characters from..to-1, counted from 1.
	 */
	public final float measureText(String text, int from, int to, boolean flag) {
		// Example: from 1 and to 4 measures the first three characters.
		return paint.measureText(text, from - 1, to - 1);
	}

	/**
	 * Null when the font has no glyph for ch; advance is the advance, offset.x the left offset,
	 * size the glyph's size.
	 */
	public final Glyph getGlyph(int ch) {
		String s = String.valueOf((char) ch);
		if (!paint.hasGlyph(s)) {
			return null;
		}
		Glyph glyph = new Glyph().self();
		Rect bounds = new Rect();
		paint.getTextBounds(s, 0, 1, bounds);
		glyph.advance = paint.measureText(s);
		glyph.offset.x = bounds.left;
		glyph.size.x = bounds.width();
		glyph.size.y = bounds.height();
		return glyph;
	}

	/**
	 * Draws each line with its top at y; align 2 centres the lines on x, 3 ends them at x, any
	 * other value starts them at x.
	 */
	public final void drawText(String text, float x, float y, int align) {
		// Example: with align 2, a 60-wide line drawn at x 100 starts at 70.
		float factor = align == 2 ? 0.5f : (align == 3 ? 1.0f : 0.0f);
		paint.setUnderlineText(underline);
		Gfx.state.flush();
		String[] lines = text.split("\n", -1);
		// ascent is negative, so subtracting it moves the first baseline below y by the font's
		// ascent.
		float top = y - paint.ascent();
		for (int i = 0; i < lines.length; i++) {
			float left = x - paint.measureText(lines[i]) * factor;
			float baseline = top + i * (getLineHeight() + lineGap);
			// The outline is drawn first so the fill covers its inner half.
			if (outline || stroked) {
				Gfx.canvas.drawText(lines[i], left, baseline, strokePaint);
			}
			Gfx.canvas.drawText(lines[i], left, baseline, paint);
		}
	}
}
