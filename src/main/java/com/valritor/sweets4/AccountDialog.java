/*
 * Privacy dialog built on ChoiceDialog: buildLayout stacks a title, wrapped info text, a privacy
 * button and a second button inside iconHolder, and isHandled routes touches to them. The privacy
 * button opens the policy page with the current language name appended as a query parameter. The
 * second button opens a SignInChoiceDialog with the same active flag and listener, then hides this
 * dialog. buildLayout must run before isHandled, because both buttons start null.
 */
package com.valritor.sweets4;

class AccountDialog extends ChoiceDialog {

	LabelPanel privacyButton = null;
	LabelPanel moreButton = null;

	@Override
	public final boolean isHandled() {
		// The base dialog gets the touch first, and only touches it leaves are tested against the
		// two buttons.
		if (super.isHandled()) {
			return true;
		}
		// Only touch index 0 is read, and any nonzero state counts as pressed.
		boolean pad = InputAccess.getTouchState(0) != 0;
		if (pad) {
			if (privacyButton.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				Engine.openUrl(
						"https://www.studio.example/privacy-policy"
								+ "?lang="
								+ Globals.currentLanguageName(false));
			} else if (moreButton.hitTest(InputAccess
					.getTouchX(0),
					InputAccess.getTouchY(0))) {
				new SignInChoiceDialog()
						.buildLayout(active, listener)
						.show(getLayer(), false);
				hide(false);
			} else {
				// A press outside both buttons is reported as not handled.
				return false;
			}
			return true;
		}
		return false;
	}

	public final AccountDialog buildLayout(
			boolean active, SelectionListener cb) {
		super.init(active, false, cb);

		SceneNode titlePanel = new SceneNode()
				.init();
		titlePanel.setSize(iconHolder.getWidth(), 1.0f, true, true);
		titlePanel.setAnchor(0.0f, 0.0f);
		iconHolder.addChild(titlePanel);

		WrappedLabel titleLabel = new WrappedLabel()
				.init(Texts.privacyTitle[Globals.language], Fonts.titleFont,
						1.0f, 1, false, false,
						0.0f, 0, "");
		if (!active) {
			titleLabel.setTextColor(Layout.shadowColor);
		}
		// The scale is the smaller of two fits: the title height at 6% of the dialog height, or
		// the label width at the panel width. For example, height 1000 with a 40-high label gives
		// 1.5, but a 300-wide label in a 360-wide panel caps the scale at 1.2.
		titleLabel
				.setScale(
						MathUtil.min(getHeight() * 0.06f
								/ titleLabel.getHeight(),
								titlePanel.getWidth()
										/ titleLabel
												.getWidth()),
						true, true);

		titleLabel.setAnchor(0.0f, 0.0f);
		titleLabel.setPosition(0.0f, 0.0f);

		titlePanel.addChild(titleLabel);

		WrappedLabel infoLabel = new WrappedLabel()
				.init(Texts.privacyText[Globals.language],
						Fonts.regularFont,
						getHeight() * 0.035f
								/ Fonts.regularFont.getLineHeight(),
						1, false, false,
						titlePanel.getWidth() * 0.95f,
						0.0f, "");
		if (!active) {
			infoLabel.setTextColor(Layout.shadowColor);
		}
		infoLabel.setAnchor(0.0f, 0.0f);
		infoLabel.setPosition(titlePanel.getWidth() * 0.05f, titleLabel.getBottom());

		titlePanel.addChild(infoLabel);

		float lineWidth = iconHolder.getWidth() * 0.85f;
		privacyButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.06f,
						Texts.privacyButtonLabel[Globals.language],
						Fonts.regularFont, Layout.buttonTextColor,
						Layout.linkButtonColors, Util.buttonStyle,
						0.5f, 0.8f);

		lineWidth = iconHolder.getWidth() * 0.55f;
		moreButton = (new LabelPanel())
				.layout(lineWidth, getHeight() * 0.07f,
						Texts.moreButtonLabel[Globals.language],
						Fonts.regularFont, Layout.buttonTextColor,
						Layout.buttonPrimary, Util.buttonStyle,
						0.2f, 0.8f);
		// The privacy button is centred and sits three quarters of its own height below the text.
		// The second button is also centred and starts one privacy-button height below the first.
		privacyButton.setAnchor(0.5f, 0.0f);
		privacyButton.setPosition(iconHolder.getWidth() * 0.5f,
				infoLabel.getBottom() + privacyButton.getHeight() * 0.75f);

		iconHolder.addChild(privacyButton);

		moreButton.setAnchor(0.5f, 0.0f);
		moreButton.setPosition(iconHolder.getWidth() * 0.5f,
				privacyButton.getBottom() + privacyButton.getHeight());

		iconHolder.addChild(moreButton);

		// The holder is cut off at the second button's bottom, then centred in the dialog.
		iconHolder.setSize(iconHolder.getWidth(),
				moreButton.getBottom(), false, false);

		iconHolder.setPosition(getWidth() * 0.5f,
				getHeight() * 0.5f
				);
		return this;
	}

}
