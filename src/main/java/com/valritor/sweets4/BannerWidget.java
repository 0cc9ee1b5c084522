/*
 * Builds a banner node sized from one height: a localized title and a bracketed subtitle are
 * scaled to fixed fractions of that height, then a rounded panel as wide as the node is added as
 * the first child, before both labels, and the labels are centred horizontally on it.
 */
package com.valritor.sweets4;

class BannerWidget extends SceneNode{
	RoundedPanel progressBar = null;
	public final BannerWidget initUi(float bannerHeight){
		float h;
		super.init();
		SceneNode primaryLabel = new WrappedLabel().init(Texts.titles[Globals.language],
		                                                  Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		// The scale factor makes the title 60% of the banner height; scaling is uniform, so the
		// title's width grows with it.
		primaryLabel.scaleUniform((bannerHeight * 0.6F) / primaryLabel.getHeight(), true, true);
		primaryLabel.setPivot(0.5F, 0.0F);
		SceneNode secondaryLabel = new WrappedLabel().init("(" + Texts.subtitles[Globals.language] + ")",
		                                                    GameContext.lightFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		secondaryLabel.scaleUniform((bannerHeight * 0.3F) / secondaryLabel.getHeight(), true, true);
		secondaryLabel.setPivot(0.5F, 0.0F);
		h = MathUtil.max(primaryLabel.getWidth(), secondaryLabel.getWidth());
		// Width is the wider label plus 1.5 banner heights of margin, e.g. height 40 and a
		// 200-wide title give 260.
		setSize(h + (1.5F * bannerHeight), bannerHeight, true, true);
		// A corner radius of half the height rounds both ends fully.
		progressBar = new RoundedPanel().build(getWidth(), bannerHeight, bannerHeight * 0.5F,
		                          Palette.bannerColors, false);
		progressBar.setPosition(getWidth() * 0.5F, bannerHeight * 0.5F);
		addChild(progressBar);
		primaryLabel.setPosition(getWidth() * 0.5F, bannerHeight * 0.1F);
		addChild(primaryLabel);
		// The subtitle sits just above the bottom edge of the title
		secondaryLabel.setPosition(getWidth() * 0.5F, primaryLabel.getBottomY() - (primaryLabel.getHeight() * 0.1F));
		addChild(secondaryLabel);
		return this;
	}
}
