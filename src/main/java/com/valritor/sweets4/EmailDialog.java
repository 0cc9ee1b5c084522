/*
 * A choice dialog that asks for an email address and, when its save button is touched, asks
 * AppHost to push the pending user, then waits for the PUT to /users. It is registered as a
 * network listener only while a request is pending, and reset and hide both unregister it.
 * onSuccess shows an overlay with the saved email, tells the selection listener 1 and hides.
 * onError shows any server text as a toast and resets. init must run before isHandled or setBusy,
 * which use saveButton and spinner.
 */
package com.valritor.sweets4;

class EmailDialog extends ChoiceDialog implements NetListener
{
	LabelPanel saveButton = null;
	SpinnerSprite spinner = null;
	
	public final void onSuccess(ParseRequest request, JsonMap response)
	{
		// Other requests that reach this listener are ignored.
		if (request.path.compareTo("/users") == 0 && request.method.compareTo("PUT") == 0)
		{
			reset();
			// The reply's email is used if present, else the session's stored email, else empty.
			String userEmail = response.getString("email", AppHost.instance.session.sessionData.getString("email", ""));
			String successMsg = MathUtils.replaceArgs(Texts.emailSavedText[Globals.language], new String[] { userEmail });
			new TextOverlay().initWithText(successMsg, active, listener).show(getLayer(), false);
			// The listener is read once into a local, so the null check and the call use the same
			// reference.
			SelectionListener sl = listener;
			if (sl != null)
				sl.onSelect(this, 1);
			hide(false);
		}
	}
	
	public final boolean isHandled()
	{
		if (super.isHandled())
			return true;
		if (InputAccess.getTouchState(0) != 0 && saveButton.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
		{
			setBusy(true);
			// Registered before pushPendingUser so its reply can reach onSuccess or onError; if
			// the push returns false it is unregistered again and a toast is shown.
			AppHost.instance.addListener(this);
			if (!AppHost.instance.pushPendingUser())
			{
				AppHost.instance.removeListener(this);
				new NutToast().setupNut("user isn't logged in", Fonts.regularFont, Layout.textColor, Layout.toastColor, 0.9f).launch(3.0f);
				setBusy(false);
			}
			// A touch on save consumes the input even when the push fails.
			return true;
		}
		return false;
	}
	
	public final void onError(ParseRequest request, int status, String text)
	{
		if (request.path.compareTo("/users") == 0 && request.method.compareTo("PUT") == 0)
		{
			// Empty error text gives no toast, only a reset.
			if (text.length() != 0)
				new NutToast().setupNut(text, Fonts.regularFont, Layout.textColor, Layout.toastColor, 0.9f).launch(3.0f);
			reset();
		}
	}
	
	public final void hide(boolean animate)
	{
		// Hiding always unregisters and clears the busy state first, so a dialog closed
		// mid-request is no longer listening.
		AppHost.instance.removeListener(this);
		setBusy(false);
		super.hide(animate);
	}
	
	public final void show(Layer parent, boolean animate)
	{
		super.show(parent, animate);
		AppHost.instance.emailPromptShown = true;
	}
	
	public final EmailDialog init(boolean success, SelectionListener sl)
	{
		super.init(success, false, sl);
		// Text height is 4% of the dialog height, given as a scale of the font's line height: a
		// 1000-high dialog with 40-high lines gives scale 1.0.
		WrappedLabel desc = new WrappedLabel().init(Texts.emailPromptText[Globals.language], Fonts.regularFont, (getHeight() * 0.04f) / Fonts.regularFont.getLineHeight(), 2, false, false, iconHolder.getWidth(), 0.0f, "");
		if (!success)
			desc.setTextColor(Layout.accentColor);
		desc.setPosition(iconHolder.getWidth() * 0.5f, iconHolder.getHeight() * 0.4f);
		iconHolder.addChild(desc);
		float buttonHeight = getHeight() * 0.07f;
		// Button height is 7% of the dialog height, and its width is 7 times that, capped by the
		// icon holder width: height 70 gives width 490 unless the holder is narrower.
		float buttonWidth = MathUtil.min(iconHolder.getWidth(), buttonHeight * 7.0f);
		saveButton = new LabelPanel().layout(buttonWidth, buttonHeight, Texts.emailButtonText[Globals.language], Fonts.regularFont, Layout.textColor, Layout.fieldColor, Util.panelColor, 0.2f, 0.8f);
		saveButton.setPosition(iconHolder.getWidth() * 0.5f, iconHolder.getHeight() * 0.75f);
		iconHolder.addChild(saveButton);
		// The spinner is button-high and placed on the button, so it takes the button's place
		// while busy.
		SpinnerSprite spinnerSprite = new SpinnerSprite().initSpinner(buttonHeight, -360.0f);
		spinner = spinnerSprite;
		if (success)
			spinnerSprite.setTintFromArray(Layout.accentColor);
		else
			spinnerSprite.setTintFromArray(Layout.mutedColor);
		spinner.setPosition(saveButton.getX(), saveButton.getY());
		iconHolder.addChild(spinner);
		spinner.setVisible(false);
		return this;
	}
	
	public final void reset()
	{
		AppHost.instance.removeListener(this);
		setBusy(false);
	}
	
	public final void setBusy(boolean enabled)
	{
		saveButton.setVisible(!enabled);
		spinner.setVisible(enabled);
		// accepting follows the busy flag.
		accepting = enabled;
	}
}
