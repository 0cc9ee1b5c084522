/*
 * Sign-in choice dialog. buildLayout lays out a header, info text, a news check box with its
 * label, a badge, and login and sign-up buttons inside iconHolder, and isHandled routes touches
 * among them. The badge opens a TitlePanel. Both buttons pass the check box state to
 * AppHost.instance.setNewsSubscription, open a LoginScreen, then hide this dialog. The check box
 * starts from AppHost.instance.listMode, so an earlier choice appears again. buildLayout must run
 * before isHandled, because every control starts null.
 */
package com.valritor.sweets4;

class SignInChoiceDialog extends ChoiceDialog {

	WrappedLabel checkboxLabel = null;
	CheckBox newsCheckBox = null;
	RewardBadge infoBadge = null;
	LabelPanel loginButton = null;
	LabelPanel signUpButton = null;

	@Override
	public final boolean isHandled() {
		// The base dialog gets the touch first.
		if (super.isHandled()) {
			return true;
		}
		boolean pad = InputAccess.getTouchState(0) != 0;

		// Hit tests run in a fixed order, so the first control containing the touch point wins.
		if (pad) {
			if (infoBadge.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				new TitlePanel()
						.buildTitle(active)
						.show(getLayer(), false);

				hide(false);
			} else if (signUpButton.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				AppHost.instance
						.setNewsSubscription(newsCheckBox.isChecked());
				new LoginScreen()
						.buildForm(
								true,
								active, listener)
						.show(getLayer(), false);
				hide(false);
			} else if (loginButton
					.hitTest(InputAccess.getTouchX(0),
							InputAccess.getTouchY(0))) {
				AppHost.instance
						.setNewsSubscription(newsCheckBox.isChecked());
				new LoginScreen()
						.buildForm(false,
								active, listener)
						.show(getLayer(), false);
				hide(false);
			} else if (checkboxLabel.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				// tapping the label toggles the check box
				newsCheckBox.setChecked(!newsCheckBox.isChecked());
				return true;
			} else {
				// A press on none of the named controls goes to the check box, and its answer is
				// returned.
				return newsCheckBox.isHandled();
			}
		} else {
			// Without a press at touch index 0, nothing is handled.
			return false;
		}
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
			headerLabel.setTextColor(Layout.shadowColor);
		}
		// The scale fits the header to 6.5% of the dialog height or to the panel width, whichever
		// is smaller. For example, height 1000 with a 50-high label gives 1.3, unless panel width
		// over label width is smaller.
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
			infoLabel.setTextColor(Layout.shadowColor);
		}
		infoLabel.setAnchor(0.0f, 0.0f);
		// The text wraps at 90% of the panel width and starts 10% in, so it ends at the panel's
		// right edge.
		infoLabel
				.setPosition(titlePanel.getWidth() * 0.1f,
						headerLabel.getBottom()
				);
		titlePanel.addChild(infoLabel);

		// lineWidth is first one text line height (3.5% of the dialog height) and is later reused
		// as the button width.
		float lineWidth = getHeight() * 0.035f;
		checkboxLabel = new WrappedLabel().init(Texts.checkboxLabel[Globals.language],
				Fonts.regularFont,
				lineWidth / Fonts.regularFont.getLineHeight(), 1,
				false,
				false,
				titlePanel.getWidth() * 0.7f, 0.0f, "");
		if (!active) {
			checkboxLabel.setTextColor(Layout.shadowColor);
		}
		checkboxLabel.setAnchor(0.0f, 0.0f);
		// The label spans from 30% of the panel width to its right edge, with a gap of 4% of the
		// dialog height above it.
		checkboxLabel.setPosition(titlePanel.getWidth() * 0.3f, infoLabel.getBottom()
				+ getHeight() * 0.040f);
		titlePanel.addChild(checkboxLabel);

		newsCheckBox = new CheckBox().init(getHeight() * 0.075f);
		newsCheckBox.setColor(Layout.checkboxColor);
		if (!active) {
			newsCheckBox.setCheckColor(Layout.shadowColor);
		}
		// The box's right edge meets the label's right edge, and the box is centred vertically on
		// the label's first line.
		newsCheckBox.setAnchor(1.0f, 0.5f);
		newsCheckBox.setPosition(checkboxLabel.getRight(), checkboxLabel.getTop()
				+ lineWidth * 0.5f);

		titlePanel.addChild(newsCheckBox);
		newsCheckBox.setChecked(AppHost.instance.listMode == 1);

		// The panel height becomes the larger of the label's and the box's bottoms, so the badge
		// placed below clears both.
		titlePanel.setSize(
				titlePanel.getWidth(),
				MathUtil
						.max(checkboxLabel.getBottom(),
								newsCheckBox.getBottom()),
				false, false);

		float panelHeight = titlePanel.getHeight();

		// The badge size is 7.5% of the height left after the top and bottom insets, and it sits a
		// gap of 6% of the dialog height below the panel.
		infoBadge = new RewardBadge().build(
						(getHeight() - Layout.topInset() - Layout.bottomInset())
								* 0.075f,
						active);
		infoBadge.setPosition(
				iconHolder.getWidth() * 0.5f,
				panelHeight
						+
						infoBadge.getHeight() * 0.5f
						+ getHeight() * 0.060f);

		iconHolder.addChild(infoBadge);

		// The buttons start half a badge height below the badge, then a further quarter of their
		// own height.
		float selectionTop = infoBadge.getBottom() + infoBadge.getHeight() * 0.5f;

		// Each button is 45% of the holder width, one at the left edge and one at the right, which
		// leaves a 10% gap between them.
		lineWidth = iconHolder.getWidth() * 0.45f;

		int[] leftSlots = Layout.buttonPrimary;
		int[] rightSlots = Layout.buttonSecondary;

		loginButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.07f, Texts.leftButtonLabel[Globals.language],
						Fonts.regularFont,
						Layout.buttonTextColor, leftSlots, Util.buttonStyle,
						0.2f, 0.8f);
		signUpButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.07f, Texts.rightButtonLabel[Globals.language],
						Fonts.regularFont,
						Layout.buttonTextColor, rightSlots, Util.buttonStyle,
						0.2f, 0.8f);

		loginButton.setAnchor(0.0f, 0.0f);
		loginButton.setPosition(0.0f, selectionTop +
		loginButton.getHeight() * 0.25f);

		signUpButton.setAnchor(1.0f, 0.0f);
		signUpButton.setPosition(iconHolder.getWidth(), loginButton.getY());

		iconHolder.addChild(loginButton);
		iconHolder.addChild(signUpButton);
		// The holder ends at the buttons' bottom and is centred in the dialog.
		iconHolder.setSize(iconHolder.getWidth(), signUpButton.getBottom(),
		false, false);

		iconHolder.setPosition(getWidth() * 0.5f,
				getHeight() * 0.5f);

		return this;
	}

}
