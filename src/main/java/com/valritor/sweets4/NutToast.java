/*
 * Builds a toast: a sprite with a black or white square texture, sized around a wrapped text
 * label. launch then slides it up onto the current game screen, holds it and slides it away.
 * setupNut has to run first, because launch places the sprite by its height.
 */
package com.valritor.sweets4;

class NutToast extends Sprite implements ActionListener {
	public NutToast() {
	}

	@Override
	public final void onEvent(Action action, SceneNode scene) {
		if (getParent() != null)
			getParent().removeChild(this);
	}

	public final NutToast setupNut(String text, Font f, int[] textColor, int[] shadowColor, float alpha) {
		super.init();
		// A black shadow color picks the black texture; any other picks the white one, tinted
		// unless it equals Layout.defaultColor.
		if (ArrayUtils.arraysEqual(shadowColor, Layout.BLACK))
			setTexture(Globals.images.load("nuts_square_black_16.png", "", 1, FramedImage.defaultFlags), true, true);
		else {
			setTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags), true, true);
			if (!ArrayUtils.arraysEqual(shadowColor, Layout.defaultColor))
				setTintFromArray(shadowColor);
		}
		setAlpha(alpha, true);
		WrappedLabel wrappedlabel = new WrappedLabel();
		// Font scale makes a line 3.5% of the base size; the text wraps at 80% of the width given
		// by getScreenWidth.
		wrappedlabel.init(text, f, ((Layout.screenSize() * 0.035F / f.getLineHeight())), 2, false, false, (Engine.getScreenWidth() * 0.8F), 0.0F, "");
		// The width is 110% of the label's, and the height adds 10% of the label's width, so a 200
		// by 40 label gives 220 by 60.
		setSize((wrappedlabel.getWidth() * 1.1F), ((wrappedlabel.getHeight() + wrappedlabel.getWidth() * 0.1F)), true, true);
		wrappedlabel.setPosition(getWidth() * 0.5F, getHeight() * 0.5F);
		if (!ArrayUtils.arraysEqual(textColor, Layout.defaultColor))
			wrappedlabel.setTextColor(textColor);
		addChild(wrappedlabel);
		setPivot(0.5F, 1.0F);
		return this;
	}

	public final void launch(float delay) {
		GameScreen scene = (GameScreen) Util.cast(GameScreen.class, Globals.currentScreen);
		if (scene == null)
			return;
		clearHandlers();
		if (getParent() != null)
			getParent().removeChild(this);
		setPosition((scene.getWidth() * 0.5F), (scene.getHeight() + getHeight() * 1.5F));
		scene.addChildAt(this, 99999999);
		// slide in, wait, then slide out and remove itself
		Action action = (new TimedAction()).init(100, 0, null, false);
		Action action1 = (new MoveToAction()).init(getX(), (scene.getContentTop() + scene.getContentHeight() * 0.9F), 500, null, 23, -1);
		action.then(action1, this);
		Action action2 = (new TimedAction()).init((int) (delay * 1000.0F), 0, null, false);
		action1.then(action2, this);
		action2.then(new MoveToAction().init(getX(), (Engine.getScreenHeight() + getHeight() * 1.5F), 500, this, 22, -1), this);
		runAction(action);
	}
}
