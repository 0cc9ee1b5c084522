package com.valritor.sweets4;

// A nine-patch panel with a scaled caption and an optional, slightly offset second copy of it.
class CaptionButton extends NinePatch
{
    // Members ---------------------------------------------------------------------------------------------------------

    float pieceScale = 0.0f;

    WrappedLabel shadowCaption = null;
    WrappedLabel captionLabel = null;

    String caption = "";

    // Overrides -------------------------------------------------------------------------------------------------------

    @Override
    public final void setSize(float w, float h, boolean applyToChildren, boolean looseElements)
    {
        // Children are never resized here; the caption is rescaled by updateScale instead.
        super.setSize(w,h,false,looseElements);

        // setSize can run during initPanel, before the pieces exist, so the rescale waits for
        // captionLabel.
        if (captionLabel != null)
            updateScale();
    }

    // Methods ---------------------------------------------------------------------------------------------------------

    // Initialize
    public final CaptionButton init(String text,
							Font font, int[] topColor, int[] bottomColor, FramedImage backdrop, int[] insets, 
							boolean iridescent, float x, float s)
	{
	    super.init(backdrop, insets[0], insets[1], insets[2], insets[3], iridescent);
	    // pieceScale is the share of the button's height the caption may fill; for example, 0.5
	    // allows half.
	    pieceScale = s;

	    buildPieces(text,font,topColor,bottomColor,x);
	    return this;
	}

    // Build part elements
    public final void buildPieces(String text,
							Font font, int[] topColor, int[] bottomColor, float x)
	{
	    // The second copy is only built for a three-component colour; any other length leaves
	    // shadowCaption null.
	    if (Util.length(bottomColor) == 3)
        {
            // The label is built at scale 1, so updateScale divides by its natural size.
            shadowCaption = new WrappedLabel().init(text, font, 1.0f,1,false,false, 0.0f, 0.0f, "");
            // The extra copy sits 0.03 of the height lower than captionLabel, giving the offset.
            shadowCaption.setPosition(getWidth()*0.5f, getHeight()*(x+0.03f));
            // A colour equal to Layout.defaultColor leaves the label's own colour in place.
            if (!ArrayUtils.arraysEqual(bottomColor, Layout.defaultColor))
                shadowCaption.setTextColor(bottomColor);
            addChild(shadowCaption);
        }

        captionLabel = new WrappedLabel().init(text,font,1.0f,1,false,false,0.0f,0.0f,"");
        captionLabel.setPosition(getWidth()*0.5f,getHeight()*x);

        // topColor gets the same length check, so any other length keeps the default colour.
        if (Util.length(topColor) == 3 && !ArrayUtils.arraysEqual(topColor, Layout.defaultColor))
            captionLabel.setTextColor(topColor);
        addChild(captionLabel);

        // Must run after both pieces exist; it divides by captionLabel size.
        updateScale();
	}

    // Update the scaling of the text pieces
    public final void updateScale()
	{
	    // The smaller of the height and width fits wins. For example a height 100, pieceScale 0.5
	    // and text 25 tall gives 2; a width 200 with text 200 wide gives 0.8, so 0.8 is used.
	    float	yScale = getHeight()*pieceScale/captionLabel.getHeight();
	    // The width limit of 0.8 leaves a 10% margin on each side.
	    float	xScale = (getWidth()*0.8f)/captionLabel.getWidth();
	    float	sMin = MathUtil.min(yScale, xScale);

	    captionLabel.scaleUniform(sMin,true,true);
	    if (shadowCaption != null)
		    shadowCaption.scaleUniform(sMin,true,true);
	}
}
