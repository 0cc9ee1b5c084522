/*
 * Runs a bonus dialog: after the dialog's opening animation a coin badge grows into view, and
 * tapping it fires three star emitters in turn while the badge shrinks away. setupBonus must run
 * first to build the OK button, the message, the badge and the emitters. onEvent arms the badge
 * when the base dialog's animation finishes. isHandled takes the tap. The badge's shrink action
 * reports back to onEvent, which then hides the badge.
 */
package com.valritor.sweets4;

class BonusDialog extends SweetDialog {
	WrappedLabel messageLabel;
	float barHeight;
	RubyBadge progressBar;
	/**
	 * There are three emitters: the constructor sizes the array and setupBonus fills it.
	 */
	ParticleEmitter[] stars;
	/**
	 * This is true only from the badge's appearance until the first tap on it.
	 */
	boolean armed;

	@Override
	public final boolean isHandled() {
		// A touch counts as a badge tap only while armed; every other case goes to the base
		// dialog.
		if (this.armed && InputAccess.getTouchState(0) != 0
			&& this.progressBar.containsPoint(
				InputAccess.getTouchX(0), InputAccess.getTouchY(0)
			)) {
			// The stars start 0.25 apart, with delays of 0, 0.25 and 0.5.
			float delay = 0.0F;

			for (int i = 0; i < Util.arrayLength(this.stars); ++i) {
				this.stars[i].burstCount = 0;
				this.stars[i].setDelay(delay);
				this.stars[i].active = true;
				delay += 0.25F;
			}

			this.armed = false;
			// The factor is target height over current height, so the badge jumps to 1.5 ×
			// barHeight before shrinking toward 0.01 over 1500, with this dialog as listener.
			this.progressBar.scaleUniform(this.barHeight * 1.5F / this.progressBar.getHeight(), true, true);
			this.progressBar
				.addHandler(new ScaleAction().init(0.01F, 1500, this, 23));
			Globals.sounds.playSound(GameContext.coinSound, -1, 1.0F);
			return true;
		} else {
			return super.isHandled();
		}
	}

	@Override
	public final void onEvent(Action action, SceneNode sprite) {
		super.onEvent(action, sprite);
		// This fires when the dialog's own animation finishes while animating: the badge starts at
		// 10% of barHeight, and a ×10 scale over 500 brings it to its full barHeight.
		if (action == this.animation && this.animating) {
			this.progressBar.scaleUniform(this.barHeight * 0.1F / this.progressBar.getHeight(), true, true);
			this.progressBar.setPosition(
				this.frame.getWidth() * 0.5F,
				this.messageLabel.getBottomY() + this.barHeight * 0.75F
			);
			this.progressBar.setEnabled(true);
			this.progressBar.addHandler(new ScaleAction().init(10.0F, 500, null, 23));
			this.armed = true;

			for (int i = 0; i < Util.arrayLength(this.stars); ++i) {
				this.stars[i].setPosition(this.progressBar.getX(), this.progressBar.getY());
			}
		} else if (sprite == this.progressBar) {
			// This is reached when the badge's shrink action, whose listener is this dialog,
			// completes, so the badge is hidden.
			this.progressBar.setEnabled(false);
		}
	}

	@Override
	public final void setExpanded(boolean animate) {
		super.setExpanded(animate);
		// The badge's visibility follows the flag, and closing also drops any pending badge
		// animations.
		this.progressBar.setEnabled(animate);
		if (!animate) {
			this.progressBar.clearHandlers();
		}
	}

	public final BonusDialog setupBonus(
		float width, float height, String text, MessageListener listener, boolean flag
	) {
		super.init(width, height, text, listener, flag);
		Sprite btn =
			new Sprite()
				.withTexture(
					Globals.images.load(
						"images/btn_ok.png", "", 1, FramedImage.defaultFlags
					)
				);
		this.addButton("ok", btn);
		this.messageLabel = new WrappedLabel()
			.init(
				Texts.collectBonusMessages[Globals.language],
				Fonts.regularFont,
				Layout.screenSize() * 0.035F / Fonts.regularFont.getLineHeight(),
				2,
				false,
				false,
				this.frame.getWidth(),
				0.0F,
				""
			);
		this.messageLabel.setTextColor(Palette.shadowColors);
		this.messageLabel.setPosition(this.frame.getWidth() * 0.5F, this.frame.getHeight() * 0.3F);
		this.frame.addChild(this.messageLabel);
		// The badge height is 7% of the screen size.
		this.barHeight = Layout.screenSize() * 0.07F;
		this.progressBar = new RubyBadge().init(this.barHeight);
		this.progressBar.setText(String.valueOf(GameState.bonusCoins));
		this.frame.addChild(this.progressBar);
		this.progressBar.setEnabled(false);

		for (int i = 0; i < Util.arrayLength(this.stars); ++i) {
			this.stars[i] =
				new ParticleEmitter()
					.init(
						Globals.images.load(
							"images/star_particle.png", "", 1, FramedImage.defaultFlags
						),
						null,
						null,
						true
					);
			this.stars[i].setSpawnSize(Layout.screenSize() * 0.03F, 0.25F);
			this.stars[i].setFade(-0.5F, 0.1F);
			this.stars[i].setRate(2000.0F, 0.0F);
			this.stars[i].burstLimit = 20;
			this.stars[i].angleVariance = 180.0F;
			this.stars[i]
				.setSpeed(Layout.screenSize() * 0.3F, Layout.screenSize() * 0.01F);
			this.stars[i].setDamping(0.9F);
			this.stars[i].setSpinSpeed(0.0F, 90.0F);
			this.stars[i].setGrowthUniform(-Layout.screenSize() * 0.02F);
			this.stars[i].setLifeTime(2.0F, 0.0F);
			this.stars[i].startRotationSpread = 180.0F;
			this.frame.addChild(this.stars[i]);
			// Each emitter fires an initial burst of 15 as soon as it is built.
			this.stars[i].emitBurst(15);
		}

		return this;
	}

	public BonusDialog() {
		this.messageLabel = null;
		this.barHeight = 0.0F;
		this.progressBar = null;
		this.stars = new ParticleEmitter[3];
		this.armed = false;
	}
}
