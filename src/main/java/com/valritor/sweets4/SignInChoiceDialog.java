package com.valritor.sweets4;

class SignInChoiceDialog extends ChoiceDialog {

	WrappedLabel titleLabel = null;
	CheckBox coinPanel = null;
	RewardBadge playButton = null;
	LabelPanel leftButton = null;
	LabelPanel rightButton = null;

	/**
	 * A pad press on the checkbox label toggles the box; presses that hit nothing go to the box
	 * itself.
	 */
	@Override
	public final boolean isHandled() {
		if (super.isHandled()) {
			return true;
		}
		boolean pad = InputAccess.getTouchState(0) != 0;

		if (pad) {
			if (playButton.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				new TitlePanel()
						.buildTitle(active)
						.show(getLayer(), false);

				hide(false);
			} else if (rightButton.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				// The subscribe choice is saved before the login screen opens, so register can
				// send it.
				AppHost.instance
						.setMarket(coinPanel.isChecked());
				// The true flag sets up the login screen differently from the left button.
				new LoginScreen()
						.init3(
								true,
								active, listener)
						.show(getLayer(), false);
				hide(false);
			} else if (leftButton
					.hitTest(InputAccess.getTouchX(0),
							InputAccess.getTouchY(0))) {
				AppHost.instance
						.setMarket(coinPanel.isChecked());
				new LoginScreen()
						.init3(false,
								active, listener)
						.show(getLayer(), false);
				hide(false);
			} else if (titleLabel.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				// tapping the label toggles the check box
				coinPanel.setChecked(!coinPanel.isChecked());
				return true;
			} else {
				return coinPanel.isHandled();
			}
		} else {
			return false;
		}
		// Reached only after a button was hit.
		return true;
	}

	public final SignInChoiceDialog buildLayout(boolean active,
			SelectionListener cb) {
		super.init(active,
				false,
				cb);

		SceneNode titlePanel = new SceneNode().init();
		titlePanel.setSize(iconHolder.getWidth(), 1.0f, true, true);
		titlePanel.setAnchor(0.0f, 0.0f);
		iconHolder.addChild(titlePanel);

		WrappedLabel headerLabel = new WrappedLabel().init(Texts.levelSelectTitle[Globals.language],
				Fonts.titleFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
		if (!active) {
			headerLabel.setShadowColor(Layout.shadowColor);
		}
		// Scales the header to 6.5% of the screen height, or smaller if that would make it wider
		// than the panel.
		headerLabel
				.setScale(
						MathUtil.min(getHeight() * 0.065f
								/ headerLabel.getHeight(),
								titlePanel.getWidth()
										/ headerLabel.getWidth()), true,
						true);
		headerLabel.setAnchor(0.0f, 0.0f);
		headerLabel.setPosition(0.0f, 0);

		titlePanel.addChild(headerLabel);

		WrappedLabel infoLabel = new WrappedLabel().init(Texts.levelSelectText[Globals.language],
				Fonts.regularFont, getHeight() * 0.037f / Fonts.regularFont.getLineHeight(), 1, false,
				false, titlePanel.getWidth() * 0.9f, 0.0f, "");
		if (!active) {
			infoLabel.setShadowColor(Layout.shadowColor);
		}
		infoLabel.setAnchor(0.0f, 0.0f);
		infoLabel
				.setPosition(titlePanel.getWidth() * 0.1f,
						headerLabel.getBottom()
				);
		titlePanel.addChild(infoLabel);

		// The checkbox text has a line height of 3.5% of the screen height; the box is centred on
		// that line.
		float lineWidth = getHeight() * 0.035f;
		titleLabel = new WrappedLabel().init(Texts.checkboxLabel[Globals.language],
				Fonts.regularFont,
				lineWidth / Fonts.regularFont.getLineHeight(), 1,
				false,
				false,
				titlePanel.getWidth() * 0.7f, 0.0f, "");
		if (!active) {
			titleLabel.setShadowColor(Layout.shadowColor);
		}
		titleLabel.setAnchor(0.0f, 0.0f);
		titleLabel.setPosition(titlePanel.getWidth() * 0.3f, infoLabel.getBottom()
				+ getHeight() * 0.040f);
		titlePanel.addChild(titleLabel);

		coinPanel = new CheckBox().init(getHeight() * 0.075f);
		coinPanel.setColor(Layout.checkboxColor);
		if (!active) {
			coinPanel.setShadowColor(Layout.shadowColor);
		}
		// The right edge of the box lines up with the right edge of the label.
		coinPanel.setAnchor(1.0f, 0.5f);
		coinPanel.setPosition(titleLabel.getRight(), titleLabel.getTop()
				+ lineWidth * 0.5f);

		titlePanel.addChild(coinPanel);
		// The box starts ticked if subscribe was chosen earlier.
		coinPanel.setChecked(AppHost.instance.listMode == 1);

		// The panel height is whichever is lower of the label and the box.
		titlePanel.setSize(
				titlePanel.getWidth(),
				MathUtil
						.max(titleLabel.getBottom(),
								coinPanel.getBottom()),
				false, false);

		float panelHeight = titlePanel.getHeight();

		// The badge height is 7.5% of the screen height left after the top and bottom margins.
		playButton = new RewardBadge().build(
						(getHeight() - Layout.topInset() - Layout.bottomInset())
								* 0.075f,
						active);
		playButton.setPosition(
				iconHolder.getWidth() * 0.5f,
				panelHeight
						+
						playButton.getHeight() * 0.5f
						+ getHeight() * 0.060f);

		iconHolder.addChild(playButton);

		float selectionTop = playButton.getBottom() + playButton.getHeight() * 0.5f;

		lineWidth = iconHolder.getWidth() * 0.45f;

		int[] leftSlots = Layout.buttonPrimary;
		int[] rightSlots = Layout.buttonSecondary;

		leftButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.07f, Texts.leftButtonLabel[Globals.language],
						Fonts.regularFont,
						Layout.buttonTextColor, leftSlots, Util.buttonStyle,
						0.2f, 0.8f);
		rightButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.07f, Texts.rightButtonLabel[Globals.language],
						Fonts.regularFont,
						Layout.buttonTextColor, rightSlots, Util.buttonStyle,
						0.2f, 0.8f);

		leftButton.setAnchor(0.0f, 0.0f);
		leftButton.setPosition(0.0f, selectionTop +
		leftButton.getHeight() * 0.25f);

		rightButton.setAnchor(1.0f, 0.0f);
		// The two buttons share one row, pinned to the left and right edges.
		rightButton.setPosition(iconHolder.getWidth(), leftButton.getY());

		iconHolder.addChild(leftButton);
		iconHolder.addChild(rightButton);
		iconHolder.setSize(iconHolder.getWidth(), rightButton.getBottom(),
		false, false);

		iconHolder.setPosition(getWidth() * 0.5f,
				getHeight() * 0.5f);

		return this;
	}

}
