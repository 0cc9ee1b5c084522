/*
 * Pop-up dialog with an install button, a message label and a tappable hint line; a first-finger
 * tap on either the button or the hint becomes a message to the listener.
 */
package com.valritor.sweets4;

class InstallDialog extends SweetDialog
{
	CaptionButton installButton;
	WrappedLabel messageLabel;
	WrappedLabel hintLabel;

	/**
	 * The base dialog gets the first chance to handle input. After that only touch 0 is tested,
	 * the install button before the hint, so a tap over both counts as install. A hit plays the
	 * click, collapses the dialog and sends install or pause ad.
	 */
	@Override
	public final boolean isHandled()
	{
		if (super.isHandled())
		{
			return true;
		}
		if (InputAccess.getTouchState(0) != 0)
		{
			if (installButton.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
			{
				Globals.sounds.playSound(GameContext.clickSound, -1, 1.0f);
				setExpanded(false);
				listener.onMessage(this, "install");
				return true;
			}
			if (hintLabel.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
			{
				Globals.sounds.playSound(GameContext.clickSound, -1, 1.0f);
				setExpanded(false);
				listener.onMessage(this, "pause ad");
				return true;
			}
		}
		return false;
	}

	public InstallDialog()
	{
		// These parts stay null until init builds them, so isHandled and setLabelText need init to
		// run first.
		installButton = null;
		messageLabel = null;
		hintLabel = null;
	}

	public final InstallDialog init(float x, float y, String msg, String def, MessageListener ml, boolean flag)
	{
		super.init(x, y, msg, ml, flag);
		installButton = new CaptionButton(
				).init(Texts.install[Globals.language],
				GameContext.lightFont, Util.emptyInts, Util.emptyInts, Globals.images.load("images/btn_bg_red.png", "", 1, FramedImage.defaultFlags), Palette.buttonInsets, true, 0.5f, 0.8f);
		// Takes the smaller of two scales, so the button is at most 8.5% of screen size tall and
		// at most 80% of the frame wide.
		installButton.setScale(MathUtil.min(Layout.screenSize() * 0.085f / installButton.getHeight(), frame.getWidth() * 0.8f / installButton.getWidth()), true, true);
		installButton.setPivot(0.5f, 1.0f);
		installButton.setPosition(frame.getWidth() * 0.5f, frame.getHeight() - installButton.getHeight() * 0.5f);
		frame.addChild(installButton);
		// Chosen so that one text line is 3.5% of screen size, times UiScale.scale.
		float fontScale = Layout.screenSize() * 0.035f * UiScale.scale / Fonts.regularFont.lineHeight();
		messageLabel = new WrappedLabel(
				).init(def, Fonts.regularFont, fontScale, 2, false, false, frame.getWidth(), 0.0f, "");
		// Centred horizontally, and placed vertically halfway between the frame's top and the
		// button's top.
		messageLabel.setPosition(frame.getWidth() * 0.5f, installButton.getTop() * 0.5f);
		messageLabel.setTextColor(Palette.label);
		frame.addChild(messageLabel);
		fontScale = Layout.screenSize() * 0.035f * UiScale.scale / GameContext.lightFont.lineHeight();
		hintLabel = new WrappedLabel(
				).init(Texts.pauseAd[Globals.language], GameContext.lightFont, fontScale, 2, false, false, frame.getWidth(), 0.0f, "");
		hintLabel.setPivot(0.5f, 0.0f);
		hintLabel.setPosition(frame.getWidth() * 0.5f, frame.getHeight());
		hintLabel.setTextColor(Palette.label);
		hintLabel.setAlpha(0.9f, true);
		frame.addChild(hintLabel);
		return this;
	}

	public final void setLabelText(String msg)
	{
		messageLabel.setText(msg, "");
	}
}
