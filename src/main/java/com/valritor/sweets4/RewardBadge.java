/*
 * Builds a badge row: a tinted circle sized to the badge height with a centred question mark, then
 * a localised caption to its right that is shrunk until it fits. build does all the setup and
 * returns the node for chaining.
 */
package com.valritor.sweets4;

// A badge with a circled question mark followed by a caption
class RewardBadge extends SceneNode
{
    public final RewardBadge build(float s, boolean isDisabled)
    {
        initNode();

        // Width is the smaller of four heights and 65% of the screen; for example, s=100 on a
        // 1000-wide screen gives a 400 by 100 badge.
        setSize(MathUtil.min(4.0f*s, Engine.getScreenWidth()*0.65f), s, true, true);

        final Sprite back = new Sprite().withTexture(Globals.images.load("nuts_circle_white_256.png", "", 1, FramedImage.defaultFlags));
        back.scaleUniform(getHeight()/back.getHeight(),true,true);
        back.setAnchor(0.0f, 0.0f);
        back.setTintFromArray(Layout.badgeTint);
        addChild(back);

        final WrappedLabel markLabel = new WrappedLabel().init("?", Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        markLabel.scaleUniform(back.getHeight()/markLabel.getHeight(),true,true);
        markLabel.setPosition(back.getWidth()*0.5f, back.getHeight()*0.53f);
        back.addChild(markLabel);

        // The room right of the circle and its quarter-width gap: 400 - 125 = 275 in that example.
        float leftA = getWidth() - back.getWidth()*1.25f;

        // Starts at a scale that makes one font line half the badge height.
        WrappedLabel nameLabel = new WrappedLabel().init(Texts.badgeCaption[Globals.language], Fonts.regularFont, (getHeight()*0.5f)/Fonts.regularFont.getLineHeight(), 1, false, false, leftA, 0.0f,"");
        if (!isDisabled)
            nameLabel.setTextColor(Layout.labelShadow);
        // Shrink the caption until it fits the badge height
        while (nameLabel.getHeight() > getHeight())
        {
            // Each pass cuts the scale by 10% and sets the text again before the height is
            // measured again.
            nameLabel.scale(nameLabel.getScaleY() * 0.9f);
            nameLabel.setText(Texts.badgeCaption[Globals.language], "");
        }

        nameLabel.setAnchor(0, 0.5f); // left-center
        nameLabel.setPosition(back.getWidth()*1.25f, getHeight()*0.5f);
        addChild(nameLabel);

        return this;
    }
}
