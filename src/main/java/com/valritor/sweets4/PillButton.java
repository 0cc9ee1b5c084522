/*
 * A pill-shaped label sized to its background image that pops in by scaling. activate stores a
 * value and then either calls fire at once or adds a TimedAction whose event callback calls fire
 * after the delay.
 */
package com.valritor.sweets4;

class PillButton extends SceneNode implements ActionListener {
	@Override
	public final void onEvent(Action action, SceneNode node) {
		this.fire();
	}
	
	public final PillButton init() {
		super.initNode();
		this.background = new Sprite().withTexture(Globals.images.load("images/pill_blue.png", "", 1, FramedImage.defaultFlags));
		this.setSize(this.background.getWidth(), this.background.getHeight(), true, true);
		this.background.setPosition(this.getWidth() * 0.5F, this.getHeight() * 0.5F);
		this.addChild(this.background);
		this.label = new WrappedLabel().init("", Fonts.titleFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		this.label.setScale(this.getHeight() * 0.85F / this.label.getHeight(), true, true);
		this.label.setPosition(this.getWidth() * 0.5F, this.getHeight() * 0.5F);
		this.addChild(this.label);
		return this;
	}
	
	public final void activate(int value, int delay) {
		this.value = value;
		if (delay != 0)
			this.addAction(new TimedAction().init(delay, 0, this, false));
		else
			this.fire();
	}
	
	public final void fire() {
		// The node is first shrunk to 0.1 scale and a ScaleAction built with value is added, so
		// every call restarts the pop from small.
		this.setScale(0.1F, true, true);
		this.addAction(new ScaleAction().init(10.0F, this.value, null, 23));
	}
	
	public final void setText(String text) {
		this.label.setText(text, "");
	}
	
	public final String getText() {
		return this.label.getText();
	}
	
	public final void setPillImage(int i) {
		float width = this.background.getWidth();
		float height = this.background.getHeight();
		// The old on-screen size is restored after the texture swap, so pill images of different
		// pixel sizes fill the same slot.
		this.background.setTexture(Globals.images.load(Theme.pillImages[i], "", 1, FramedImage.defaultFlags), true, true);
		this.background.setSize(width, height, true, true);
	}
	
	Sprite background = null;
	WrappedLabel label = null;
	int value = 0;
}
