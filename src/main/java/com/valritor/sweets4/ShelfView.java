/*
 * Shelf image with a centered single-line label whose text is set later.
 */
package com.valritor.sweets4;

class ShelfView extends SceneNode {
WrappedLabel label = null;

public final ShelfView build(float width, float height) {
	super.initNode();
	setSize(width, height, true, true);

	Sprite shelfSprite = new Sprite().withTexture(Globals.images.load("images/shelf.png", "", 1, FramedImage.defaultFlags));
	// The image is scaled to the view height, then widened to 110% of the width when narrower, so
	// when centered it overhangs each side by 5%.
	shelfSprite.setScale(height / shelfSprite.getHeight(), true, true);

	if (shelfSprite.getWidth() < width * 1.1f) {
		shelfSprite.setSize(width * 1.1f, shelfSprite.getHeight(), true, true);
	}
	shelfSprite.setAnchor(0.5f, 0.0f);
	shelfSprite.setPosition(width * 0.5f, 0.0f);
	addChild(shelfSprite);

	label = new WrappedLabel().init("", Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
	// The label height is set to 80% of the view's height.
	label.setScale(height * 0.8f / label.getHeight(), true, true);
	label.setPosition(width * 0.5f, height * 0.5f);
	addChild(label);

	return this;
}

public final void setLabelText(String text) {
	label.setText(text, "");
}
}
