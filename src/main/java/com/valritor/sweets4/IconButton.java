/*
 * Builds a tappable button that pairs an icon with a caption. It lays them out as an oval-backed
 * row on wider screens and as an icon stacked over its caption otherwise, choosing by the screen
 * aspect ratio. build must run first, because it sets the type, icon and content that isHandled
 * and setLevel read later. Type 0 draws a shuffle symbol over a plain tile, and type 1 uses a
 * badge whose text is the hint price for a level. Touches count only inside content, which is
 * sized to the visible icon and caption rather than to the whole button.
 */
package com.valritor.sweets4;

class IconButton extends SceneNode implements InputHandler {
	@Override
	public final boolean isHandled() {
		// A hit is reported only while touch 0 is active and lands inside content, so taps on the
		// empty margin around the icon and caption are ignored.
		return InputAccess.getTouchState(0) != 0 ? this.content.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0)) : false;
	}
	
	public final IconButton build(int type, float width, float height) {
		super.initNode();
		this.type = type;
		this.setSize(width, height, true, true);
		// For example, 1080x1920 gives 0.5625 and stacks the parts, while 1536x2048 gives 0.75 and
		// uses the oval row.
		boolean ovalLayout = (float)Engine.getScreenWidth() / Engine.getScreenHeight() > 0.74F;
		WrappedLabel caption = new WrappedLabel().init("", Fonts.titleFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		this.addChild(caption);
		if (type == 0) {
			this.icon = new Sprite().withTexture(Globals.images.load("images/placeholder_white.png", "", 1, FramedImage.defaultFlags));
			Sprite shuffleIcon = new Sprite().withTexture(Globals.images.load("images/icon_shuffle.png", "", 1, FramedImage.defaultFlags));
			// The symbol is scaled to three quarters of the tile width and centred on the tile,
			// whatever the symbol image size.
			shuffleIcon.setScale(this.icon.getWidth() * 0.75F / shuffleIcon.getWidth(), true, true);
			shuffleIcon.setPosition(this.icon.getWidth() * 0.5F, this.icon.getHeight() * 0.5F);
			shuffleIcon.setTint(Theme.iconColor);
			this.icon.addChild(shuffleIcon);
			caption.setText(ResourceStrings.hintButtonCaptions[Globals.language][2], "");
		} else if (type == 1) {
			this.icon = new RubyBadge().init(100.0F);
			caption.setText(Texts.hintCaption[Globals.language].toUpperCase(), "");
			// The badge shows the price for level 0 until a caller passes the real level.
			this.setLevel(0);
		}
		this.addChild(this.icon);
		this.content = new SceneNode().initNode();
		this.addChild(this.content);
		if (ovalLayout) {
			SceneNode background = new Sprite().withTexture(Globals.images.load("images/bg_oval_embossed.png", "", 1, FramedImage.defaultFlags));
			background.setScale(MathUtil.min(0.8F * height / background.getHeight(), 0.75F * width / background.getWidth()), true, true);
			float halfHeight = height * 0.5F;
			background.setPosition(width * 0.5F, halfHeight);
			background.setAlpha(0.25F, true);
			this.addChildAt(background, -1);
			this.icon.setScale(background.getHeight() * 1.2F / this.icon.getHeight(), true, true);
			// The caption scale is the smaller of two limits: 60% of the backdrop height, and 85%
			// of the width left beside the icon.
			caption.setScale(MathUtil.min(background.getHeight() * 0.6F / caption.getHeight(), (background.getWidth() - this.icon.getWidth()) * 0.85F / caption.getWidth()), true, true);
			if (type == 0) {
				this.icon.setPosition(background.getLeft() + background.getHeight() * 0.5F, halfHeight);
				caption.setPosition((this.icon.getRight() + background.getRight()) * 0.48F, 0.52F * height);
			} else if (type == 1) {
				this.icon.setPosition(background.getRight() - background.getHeight() * 0.5F, halfHeight);
				caption.setPosition((background.getLeft() + this.icon.getLeft()) * 0.54F, 0.52F * height);
			}
			this.content.setSize(background.getWidth(), this.icon.getHeight(), true, true);
			this.content.setPosition(background.getX(), background.getY());
		} else {
			this.icon.setScale(height * 0.75F / this.icon.getHeight(), true, true);
			this.icon.setPosition(width * 0.5F, this.icon.getHeight() * 0.5F);
			caption.setScale(MathUtil.min(0.22F * height / caption.getHeight(), width / caption.getWidth()), true, true);
			caption.setAnchor(0.5F, 1.0F);
			caption.setPosition(width * 0.5F, height);
			this.content.setSize(MathUtil.max(this.icon.getWidth(), caption.getWidth()), caption.getBottom() - this.icon.getTop(), true, true);
			this.content.setAnchor(0.5F, 0.0F);
			this.content.setPosition(width * 0.5F, this.icon.getTop());
		}
		return this;
	}
	
	public final void setLevel(int level) {
		if (this.type == 1)
			((RubyBadge)Util.cast(RubyBadge.class, this.icon)).setText(String.valueOf(GameState.getHintPrice(level)));
	}
	
	int type = 0;
	Sprite icon = null;
	SceneNode content = null;
}
