/*
 * Draws text either wrapped to a maximum width or kept on one line and cut with an ellipsis, using
 * separate x and y scales. setText lays out wrappedText or ellipsizedText and measures
 * maxLineWidth and totalHeight in unscaled font units. It then calls setSize, whose override turns
 * the size back into scaleX and scaleY. Chinese and Japanese wrap by character with punctuation
 * checks; other text wraps by space-separated word.
 */
package com.valritor.sweets4;

class WrappedLabel extends SceneNode {
	public WrappedLabel() {
	}

	/**
	 * Either maxWidth (word/character wrapping) or ellipsizeWidth (single line ellipsized) is used,
	 * never both; ellipsizeWidth is kept only when maxWidth is zero.
	 */
	public final WrappedLabel init(String s, Font font, float fx, int align, boolean isUnderlined, boolean isOutlined, float updownMaxWidth, float ellipsizeWidth, String languageCode) {
		super.initNode();
		this.font = font;
		scaleX = fx;
		scaleY = fx;
		underline = isUnderlined;
		outline = isOutlined;
		maxWidth = updownMaxWidth;
		if (maxWidth == 0.0f)
			this.ellipsizeWidth = ellipsizeWidth;
		setText(s, languageCode);
		setAlign(align);
		return this;
	}

	Font font;
	float scaleX;
	float scaleY;
	boolean underline;
	boolean outline;
	float maxWidth;
	float ellipsizeWidth;
	String wrappedText = "";
	float maxLineWidth;
	float totalHeight;
	String ellipsizedText = "";
	int align;
	float alignFactor;
	boolean hasTextColor;
	int[] textColor = new int[3];

	@Override
	public final void draw() {
		if (!isVisible())
			return;
		Gfx.pushMatrix();
		float prevAlpha = Gfx.getAlpha();
		// The caller's alpha is restored before the final pop.
		Gfx.setAlpha(getAlpha());
		Gfx.translate(getX(), getY());
		Gfx.scale(scaleX, scaleY);
		Gfx.rotate(getRotation());
		Gfx.pushMatrix();
		// The offset uses pivot minus alignFactor: with align 2 and pivot x 0.5 there is no x
		// shift, and with align 1 the text moves left by half the widest line.
		Gfx.translate(-maxLineWidth * (getPivotX() - alignFactor), -totalHeight * getPivotY());
		// The font's underline and outline flags are saved here and put back after drawing.
		boolean wasUnderline = font.isUnderline();
		boolean wasOutline = font.isOutline();
		font.setUnderline(underline);
		font.setOutline(outline);
		if (hasTextColor)
			Gfx.setColor(textColor[0], textColor[1], textColor[2]);
		font.drawText((ellipsizeWidth > 0.0f) ? ellipsizedText : wrappedText, 0.0f, 0.0f, align);
		if (hasTextColor)
			Gfx.setColor(255.0f, 255.0f, 255.0f);
		font.setUnderline(wasUnderline);
		font.setOutline(wasOutline);
		Gfx.popMatrix();
		// Children are placed by node width, height and pivot, outside the text offset but still
		// under the label's scale and rotation.
		Gfx.translate(-getWidth() * getPivotX(), -getHeight() * getPivotY());
		for (int i = 0; i < children.size(); i++)
			children.get(i).draw();
		Gfx.setAlpha(prevAlpha);
		Gfx.popMatrix();
	}

	@Override
	public final void setSize(float w, float h, boolean updateScale, boolean updateDimensions) {
		super.setSize(w, h, updateScale, updateDimensions);
		// Scales come from the unscaled measures: totalHeight 20, maxLineWidth 100 and
		// setSize(150, 30) give scaleY 1.5 and scaleX 1.5; a zero width falls back to scaleY.
		scaleY = h / totalHeight;
		scaleX = ((w == 0.0f || maxLineWidth == 0.0f) ? scaleY : (w / maxLineWidth));
	}

	/**
	 * Appends to wrappedText, adds maxW to totalHeight for each break and raises maxLineWidth, so
	 * setText resets these first; maxW is a line height, while the width limit is the maxWidth
	 * field, compared against the scaled width.
	 */
	public final void wrapText(String text, float maxW, String languageCode) {
		// previous character, checked so that a line never ends with an opening mark
		String prev = "";
		if (languageCode.compareTo("zh") == 0) {
			String line = "";
			for (int i = 0; i < text.length(); i++) {
				String ch = Util.slice(text, i, i + 1);
				int lineLength = line.length();
				line += ch;
				float width = font.getTextWidth(line);
				// Breaks before ch only when the scaled line is too wide, the line is not empty,
				// prev is absent from the first string and ch is absent from the second; otherwise
				// ch stays and the line may overflow.
				if (scaleX * width > maxWidth && lineLength != 0
						&& "$(\u00a3\u00a5\u00b7\u2018\"\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5".indexOf(prev, 0) < 0
						&& "!%),.:;?]}\u00a2\u00b0\u00b7\u2019\"\u2020\u2021\u203a\u2103\u2236\u3001\u3002\u3003\u3006\u3015\u3017\u301e\ufe5a\ufe5c\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff01\uff3d\uff5d\uff5e".indexOf(ch, 0) < 0) {
					wrappedText += "\n" + ch;
					totalHeight += maxW;
					width = font.getTextWidth(ch);
					line = ch;
				} else {
					wrappedText += ch;
				}
				if (width > maxLineWidth)
					maxLineWidth = width;
				prev = ch;
			}

		}
		else if (languageCode.compareTo("ja") == 0) {
			String line = "";
			for (int i = 0; i < text.length(); i++) {
				String ch = Util.slice(text, i, i + 1);
				int lineLength = line.length();
				line += ch;
				float width = font.getTextWidth(line);
				// Same rule as the Chinese branch, with its own two character sets.
				if (scaleX * width > maxWidth && lineLength != 0
						&& "([\uff5b\u3014\u3008\u300a\u300c\u300e\u3010\u3018\u3016\u301d\u2018\"\uff5f\u00ab".indexOf(prev, 0) < 0
						&& ")]\uff5d\u3015\u3009\u300b\u300d\u300f\u3011\u3019\u3017\u301f\u2019\"\uff60\u00bb\u30fd\u30fe\u30fc\u30a1\u30a3\u30a5\u30a7\u30a9\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e\u3095\u3096\u31f0\u31f1\u31f2\u31f3\u31f4\u31f5\u31f6\u31f7\u31f8\u31f9\u31fa\u31fb\u31fc\u31fd\u31fe\u31ff\u3005\u303b\u2010\u30a0\u2013\u301c ?!\u203c\u2047\u2048\u2049\u30fb\u3001:;,\u3002.".indexOf(ch, 0) < 0) {
					wrappedText += "\n" + ch;
					totalHeight += maxW;
					width = font.getTextWidth(ch);
					line = ch;
				} else {
					wrappedText += ch;
				}
				if (width > maxLineWidth)
					maxLineWidth = width;
				prev = ch;
			}

		}
		else {
			String words[] = Util.split(text, " ");
			String line = "";
			for (int i = 0; i < Util.length(words); i++) {
				String word = words[i];
				String separator = (i > 0) ? " " : "";
				int lineLength = line.length();
				line = line + separator + word;
				float width = font.getTextWidth(line);
				// Example: with maxWidth 100 and scaleX 1, where "aa bb" is 90 wide and "aa bb cc"
				// is 130, cc starts a new line; a lone overlong word is still placed.
				if (scaleX * width > maxWidth && lineLength != 0) {
					wrappedText += "\n" + word;
					totalHeight += maxW;
					width = font.getTextWidth(word);
					line = word;
				} else {
					wrappedText += separator + word;
				}
				if (width > maxLineWidth)
					maxLineWidth = width;
			}

		}
	}

	public final void clearTextColor() {
		hasTextColor = false;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final void setAlign(int align) {
		this.align = align;
		// Values other than 1, 2 or 3 leave alignFactor unchanged.
		if (align == 1)
			alignFactor = 0.0f;
		else
			if (align == 2)
				alignFactor = 0.5f;
			else
				if (align == 3)
					alignFactor = 1.0f;
		if (isVisible())
			Globals.dirty = true;
	}

	public final void setTextColor(int r, int g, int b) {
		hasTextColor = true;
		textColor[0] = r;
		textColor[1] = g;
		textColor[2] = b;
		if (isVisible())
			Globals.dirty = true;
	}

	public final void setTextColor(int[] c) {
		if (Util.length(c) == 3)
			setTextColor(c[0], c[1], c[2]);
		else
			clearTextColor();
	}

	public final void scale(float sx, float sy) {
		// The factors apply to the unscaled measures, so scale(2) twice still gives double size,
		// not four times.
		setSize(sx * maxLineWidth, sy * totalHeight, true, true);
	}

	public final void scale(float sf) {
		scale(sf, sf);
	}

	public final void setText(String s, String languageCode) {
		if (maxWidth > 0.0f) {
			wrappedText = "";
			maxLineWidth = 0.0f;
			// Each line counts its gap, and the last gap is taken off at the end: height 20, gap 4
			// and three lines give 72 minus 4, which is 68.
			float lineHeight = font.getLineHeight() + font.getMetrics().lineGap;
			totalHeight = lineHeight;
			String lines[] = Util.split(s, "\n");
			for (int k = 0; k < Util.length(lines); k++) {
				wrapText(lines[k].trim(), lineHeight, languageCode);
				if (k < Util.length(lines) - 1) {
					wrappedText += "\n";
					totalHeight += lineHeight;
				}
			}

			totalHeight -= font.getMetrics().lineGap;
		}
		else {
			wrappedText = s;
			float width = font.getTextWidth(s);
			totalHeight = font.getTextHeight(s);
			if (ellipsizeWidth == 0.0f || scaleX * width <= ellipsizeWidth) {
				ellipsizedText = s;
			}
			else {
				// shorten the text until it fits with the ellipsis
				for (int i = s.length() - 1; i > 0; i--) {
					ellipsizedText = Util.slice(s, 0, i) + "...";
					width = font.getTextWidth(ellipsizedText);
					if (scaleX * width <= ellipsizeWidth)
						break;
				}

			}
			maxLineWidth = width;
		}
		// Both sizes use scaleY, so the setSize override keeps scaleY and sets scaleX equal to it.
		setSize(maxLineWidth * scaleY, totalHeight * scaleY, true, true);
	}

	public final String getText() {
		// Returns the wrapped or raw text, never the ellipsized form.
		return wrappedText;
	}
}
