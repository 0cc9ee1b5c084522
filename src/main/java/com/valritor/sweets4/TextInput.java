/*
 * isHandled is called for each input poll. A touch on the field opens the keyboard and places the
 * cursor; after that, at most one key or typed character is applied per call. Every edit updates
 * the raw text, then the masked label, then the label scale, and then the cursor, in that order,
 * because the cursor position is measured from the label's text and scale. setText and build
 * accept only characters that have a glyph in the label's font. In masked mode the character just
 * typed stays visible until the next full re-mask, which happens on cursor keys, deletions or
 * losing focus.
 */
package com.valritor.sweets4;

/**
 * Single-line text field built from a background, a focus border, a label and a blinking cursor; the
 * raw text is kept in text while the label may show it masked.
 */
class TextInput extends SceneNode implements InputHandler
{
    /**
     * Fraction of the field height that the text may fill; setSize turns it into maxHeight.
     */
    float heightRatio;
    float maxHeight;
    float maxWidth;
    String text = "";
    Sprite background;
    Sprite cursor;
    /**
     * Ranges from 0 to the label's text length; setCursorIndex clamps it to that range.
     */
    int cursorIndex;
    WrappedLabel textLabel;
    Sprite focusBorder;
    boolean masked;
    /**
     * Zero means no length limit.
     */
    int maxLength;
    boolean focused;
    /**
     * When null, any character with a glyph in the font is accepted.
     */
    CharSet charFilter;
    /**
     * Reset on each isHandled call and set only when that call edited the text.
     */
    boolean textChanged;

    @Override
    public final void setSize(float w, float h, boolean fit, boolean pivotCentered)
    {
        // Always passes true for both flags, whatever the caller gives; the text limits are 96% of
        // the width and heightRatio of the height.
        super.setSize(w, h, true, true);
        this.maxWidth = w * 0.96F;
        this.maxHeight = h * this.heightRatio;
        // textLabel is still null when build calls this before creating the label.
        if (this.textLabel != null)
        {
            this.updateTextScale();
        }
    }

    @Override
    public final boolean isHandled()
    {
        boolean padDown;
        int code;
        int cursorAdvance;
        String content;
        String userText;

        boolean acted = false;
        // The tap test runs while touch 0 is either in its touch state or held down.
        padDown = InputAccess.getTouchState(0) != 0 ||
                InputAccess.isTouchDown(0) != 0;
        if (padDown)
        {
            acted = this.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0));
        }
        // Only the touch state, not a held touch, opens the keyboard and moves the cursor under
        // the finger.
        if (InputAccess.getTouchState(0) != 0 && acted)
        {
            InputAccess.showKeyboard();
            this.moveCursorToX(InputAccess.getTouchX(0));
        }
        this.textChanged = false;
        code = InputAccess.nextChar();
        // Character 27 hides the keyboard, and the checks below still run in the same call.
        if (code == 27)
        {
            InputAccess.hideKeyboard();
        }
        cursorAdvance = 0;
        // Key 37 moves the cursor back one, and the label is fully re-masked, which hides the last
        // typed character.
        if (InputAccess.getKeyState(37) != 0)
        {
            cursorAdvance = this.cursorIndex - 1;
            this.textLabel.setText(this.maskText(this.text, -1), "");
        }
        else if (InputAccess.getKeyState(39) != 0)
        {
            cursorAdvance = this.cursorIndex + 1;
            this.textLabel.setText(this.maskText(this.text, -1), "");
        }
        else if (InputAccess.getKeyState(8) != 0 || code == 8)
        {
            // Removes the character before the cursor. The label's length works as the end index
            // because masking keeps one character per character of text.
            if (this.textLabel.getText().length() > 0 && this.cursorIndex > 0)
            {
                this.text = Util.substring(this.text, 0, this.cursorIndex - 1) +
                        Util.substring(this.text, this.cursorIndex, this.textLabel.getText().length());
                this.textLabel.setText(this.maskText(this.text, -1), "");
                this.textChanged = true;
                this.updateTextScale();
                this.setCursorIndex(this.cursorIndex - 1);
            }
            // Returns true even when there was nothing to delete, so the key counts as handled.
            return true;
        }
        else if (InputAccess.getKeyState(46) != 0 || code == 127)
        {
            // Removes the character at the cursor; the cursor index stays the same, and
            // setCursorIndex re-places it for the new text.
            if (this.textLabel.getText().length() > 0 &&
                    this.cursorIndex < this.textLabel.getText().length())
            {
                this.text = Util.substring(this.text, 0, this.cursorIndex) +
                        Util.substring(this.text, this.cursorIndex + 1, this.textLabel.getText().length());
                this.textLabel.setText(this.maskText(this.text, -1), "");
                this.textChanged = true;
                this.updateTextScale();
                this.setCursorIndex(this.cursorIndex);
            }
            return true;
        }
        else if (InputAccess.getKeyState(36) != 0)
        {
            cursorAdvance = 0;
            this.textLabel.setText(this.maskText(this.text, -1), "");
        }
        else if (InputAccess.getKeyState(35) != 0)
        {
            cursorAdvance = this.textLabel.getText().length();
            this.textLabel.setText(this.maskText(this.text, -1), "");
        }
        else if (code != 0 && (this.maxLength == 0 ||
                this.textLabel.getText().length() < this.maxLength) &&
                (this.charFilter == null || this.charFilter.contains(code)) &&
                this.isAcceptedChar(code))
        {
            content = Util.substring(this.text, 0, this.cursorIndex) +
                    (char) code +
                    Util.substring(this.text, this.cursorIndex, this.textLabel.getText().length());
            // Masks every position except the new character's. Example: text "ab" with cursor 1
            // and typed 'x' becomes "axb", the label shows "•x•", and the cursor moves to 2.
            userText = this.maskText(content, this.cursorIndex);
            this.text = content;
            this.textLabel.setText(userText, "");
            this.textChanged = true;
            this.updateTextScale();
            cursorAdvance = this.cursorIndex + 1;
        }
        else
        {
            // Nothing was applied; at this point cursorAdvance is 0 and textChanged is false, so
            // the result is whether the touch hit the field.
            return acted || this.textChanged || cursorAdvance != 0;
        }
        // Clamping happens inside setCursorIndex, so key 37 at index 0 gives -1, which becomes 0.
        this.setCursorIndex(cursorAdvance);
        return true;
    }

    public final TextInput build(int w, int h, int[] bgColor, int[] lineColor,
                                 String initialText, Font font, int[] textColor,
                                 int textAlign, float heightRatio, boolean masked)
    {
        super.init();
        this.heightRatio = heightRatio;
        // Sizing runs first so that maxWidth and maxHeight exist before any text is set.
        this.setSize(w, h, true, true);
        this.background = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
        this.background.setTintFromArray(bgColor);
        this.background.setPivot(0, 0);
        this.background.setSize(w, h, true, true);
        this.addChild(this.background);
        this.focusBorder = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
        this.focusBorder.setTintFromArray(lineColor);
        // One percent of the height serves both as the border's padding and as the cursor's width.
        float pad = h * 0.01F;
        // The focus border is a slightly larger rectangle behind the background, padded 1% of the
        // height on each side, so only its edge shows as an outline.
        this.focusBorder.setSize(w + pad * 2F, h + pad * 2F, true, true);
        this.focusBorder.setPosition(w * 0.5F, h * 0.5F);
        this.addChildAt(this.focusBorder, -1);
        this.masked = masked;
        this.textLabel = new WrappedLabel().init("", font, 1.0F, textAlign, false, false, 0, 0, "");
        // The text colour is applied only when the array has exactly three entries.
        if (Util.length(textColor) == 3)
        {
            this.textLabel.setTextColor(textColor);
        }
        // Alignment 1 anchors the label 2% in from the left, 2 centres it, and 3 anchors it 2% in
        // from the right; any other value leaves the label's position unset.
        if (textAlign == 1)
        {
            this.textLabel.setPivot(0.0F, 0.5F);
            this.textLabel.setPosition(w * 0.02F, h * 0.5F);
        }
        else if (textAlign == 2)
        {
            this.textLabel.setPivot(0.5F, 0.5F);
            this.textLabel.setPosition(w * 0.5F, h * 0.5F);
        }
        else if (textAlign == 3)
        {
            this.textLabel.setPivot(1.0F, 0.5F);
            this.textLabel.setPosition(w * 0.98F, h * 0.5F);
        }
        this.addChildAt(this.textLabel, 1);
        this.cursor = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
        this.cursor.setSize(pad, h * 0.9F, true, true);
        this.cursor.setTintFromArray(lineColor);
        this.cursor.setPivot(0.0F, 0.5F);
        this.addChildAt(this.cursor, 2);
        // The label is still empty here, so this clamps to 0; setText then moves the cursor to the
        // end of the filtered text.
        this.setCursorIndex(initialText.length());
        this.cursor.addAction(new BlinkAction().setup(0, 1000, 0, null));
        this.setText(initialText);
        // The field starts unfocused, with its border and cursor hidden.
        this.setFocused(false);
        return this;
    }

    /**
     * Removes each character that has no glyph. Each removal recurses on the shortened string and
     * scans again from the start, so the recursion depth equals the number of removed characters.
     */
    public final String filterText(String text)
    {
        int i;

        i = 0;
        while (i < text.length())
        {
            if (!this.isAcceptedChar(text.charAt(i)))
            {
                return this.filterText(Util.substring(text, 0, i) +
                        Util.substring(text, i + 1, text.length()));
            }
            i = i + 1;
        }
        return text;
    }

    /**
     * First scales the label so its height fits maxHeight, then shrinks it further only if that
     * leaves it wider than maxWidth.
     */
    public final void updateTextScale()
    {
        if (this.maxHeight > 0)
        {
            this.textLabel.setScale(this.maxHeight / this.textLabel.getHeight(), false, true);
        }
        if (this.maxWidth > 0 && this.textLabel.getWidth() > this.maxWidth)
        {
            this.textLabel.setScale(this.maxWidth / this.textLabel.getWidth(), false, true);
        }
    }

    public final boolean isAcceptedChar(int c)
    {
        return this.textLabel.font.getGlyph(c) != null;
    }

    /**
     * An exceptIndex of -1 masks every character. Example: "abc" with index 1 gives "•b•".
     */
    public final String maskText(String text, int exceptIndex)
    {
        int i;

        if (!this.masked)
        {
            return text;
        }
        String maskedText = "";
        i = 0;
        while (i < text.length())
        {
            if (i == exceptIndex)
            {
                maskedText = maskedText + Util.substring(text, i, i + 1);
            }
            else
            {
                // bullet character
                maskedText = maskedText + (char) 8226;
            }
            i = i + 1;
        }
        return maskedText;
    }

    /**
     * At index 0 the cursor sits at the label's left edge. Otherwise its x is the label's left
     * edge plus the measured text up to the index, plus 1.2 times the previous glyph's advance
     * less that glyph's x offset, all multiplied by the label's horizontal scale.
     */
    public final void setCursorIndex(int x)
    {
        float fontScale;
        float cursorHalfOffset;

        this.cursorIndex = MathUtil.clamp(x, 0, this.textLabel.getText().length());
        if (this.cursorIndex == 0)
        {
            this.cursor.setPosition(this.textLabel.getLeft(), this.getHeight() * 0.5F);
        }
        else
        {
            Glyph glyph = this.textLabel.font.getGlyph(this.textLabel.getText().charAt(this.cursorIndex - 1));
            fontScale = 1.2F;
            cursorHalfOffset = glyph.advance * fontScale;
            float cursorX = this.textLabel.getLeft();
            WrappedLabel lbl = this.textLabel;
            this.cursor.setPosition(cursorX +
                            (lbl.font.measureText(lbl.getText(), 1, this.cursorIndex, false) +
                                    (cursorHalfOffset - glyph.offset.x)) *
                                    this.textLabel.scaleX,
                    this.getHeight() * 0.5F);
        }
    }

    /**
     * A touch right of the text puts the cursor at the end, and one left of it puts the cursor at
     * the start. Inside the text the cursor steps through each index until the touch falls between
     * the previous and current cursor x, then snaps to the nearer of the two; for boundaries at 10
     * and 20, a touch at 17 picks the later index. If no interval matches, the cursor stays at the
     * last index tried, which is the text length.
     */
    public final void moveCursorToX(float screenX)
    {
        float localX;
        int bestIndex;
        float glyphMid;

        localX = this.toLocalPoint(screenX, 0).x;
        if (localX >= this.textLabel.getRight())
        {
            this.setCursorIndex(this.textLabel.getText().length());
        }
        else if (localX <= this.textLabel.getLeft())
        {
            this.setCursorIndex(0);
        }
        else
        {
            bestIndex = 1;
            glyphMid = this.textLabel.getLeft();
            while (bestIndex <= this.textLabel.getText().length())
            {
                this.setCursorIndex(bestIndex);
                if (localX > glyphMid && localX <= this.cursor.getRightX())
                {
                    int pick;
                    if (MathUtil.abs(localX - glyphMid) >
                            MathUtil.abs(localX - this.cursor.getRightX()))
                    {
                        pick = bestIndex;
                    }
                    else
                    {
                        pick = bestIndex - 1;
                    }
                    this.setCursorIndex(pick);
                    return;
                }
                glyphMid = this.cursor.getRightX();
                bestIndex = bestIndex + 1;
            }
        }
    }

    /**
     * Losing focus in masked mode re-runs setText, which re-masks every character and moves the
     * cursor to the end.
     */
    public final void setFocused(boolean focused)
    {
        this.focused = focused;
        this.focusBorder.setVisible(focused);
        this.cursor.setVisible(focused);
        if (!focused && this.masked)
        {
            this.setText(this.text);
        }
    }

    /**
     * Filters out characters without glyphs, shows the masked form and puts the cursor at the end.
     */
    public final void setText(String text)
    {
        this.text = this.filterText(text);
        this.textLabel.setText(this.maskText(this.text, -1), "");
        this.updateTextScale();
        this.setCursorIndex(this.text.length());
    }

    /**
     * Returns the raw, unmasked text.
     */
    public final String getText()
    {
        return this.text;
    }
}
