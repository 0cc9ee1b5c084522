/*
 * Dialog that claims a promo: a tap on the claim button records the promo on the users object,
 * saves it and waits for the backend's reply while a spinner replaces the button. Only replies to
 * a PUT or POST on /classes whose subPath equals the API key count; success reports choice 1 and
 * hides the dialog, and error shows a toast and reports choice 2. The dialog listens to AppHost
 * only from the tap until the reply or hiding.
 */
package com.valritor.sweets4;

class PromoBonusDialog extends ChoiceDialog implements NetListener {
	@Override
	public final void onSuccess(ParseRequest request, JsonMap r) {
		// Replies to other requests are ignored, so the dialog stays busy until its own save
		// answers.
		if (request.path.compareTo("/classes") == 0 && (request.method.compareTo("PUT") == 0 || request.method.compareTo("POST") == 0) && request.subPath.compareTo(AppHost.instance.getApiKey()) == 0) {
			endRequest();
			if (listener != null)
				listener.onSelect(this, 1);
			hide(false);
		}
	}

	@Override
	public final boolean isHandled() {
		if (super.isHandled())
			return true;
		if (InputAccess.getTouchState(0) != 0 && claimButton.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
			setBusy(true);
			// Registered before save is called, so the reply to the save reaches this dialog.
			AppHost.instance.addListener(this);
			AppHost.instance.users.addPromo(promoId);
			AppHost.instance.users.save();
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public final void onError(ParseRequest request, int i, String s) {
		if (request.path.compareTo("/classes") == 0 && (request.method.compareTo("PUT") == 0 || request.method.compareTo("POST") == 0) && request.subPath.compareTo(AppHost.instance.getApiKey()) == 0) {
			String s1;
			// An empty message falls back to the generic error text in the current language.
			if (s.length() == 0)
				s1 = Texts.errorText[Globals.language];
			else
				s1 = s;
			new NutToast().setupNut(s1, Fonts.regularFont, Layout.defaultColor, Layout.errorColor, 0.9F).launch(3F);
			// The dialog stays open after an error with the button shown again, and another tap
			// starts a new claim.
			endRequest();
			if (listener != null)
				listener.onSelect(this, 2);
		}
	}

	@Override
	public final void hide(boolean flag) {
		AppHost.instance.removeListener(this);
		setBusy(false);
		super.hide(flag);
	}

	public final PromoBonusDialog bind(boolean busy, String title, String cID, SelectionListener selectionListener) {
		super.init(busy, false, selectionListener);
		promoId = cID;
		WrappedLabel wrappedlabel = new WrappedLabel();
		// The scale makes the header 4% of the dialog height: at height 1000 that is 40 pixels
		// over the font's line height.
		wrappedlabel.init(Texts.headerText[Globals.language], Fonts.regularFont, (getHeight() * 0.04F / Fonts.regularFont.getLineHeight()), 2, false, false, iconHolder.getWidth(), 0.0F, "");
		if (!busy)
			wrappedlabel.setTextColor(Layout.TEXT_COLOR);
		wrappedlabel.setPosition(iconHolder.getWidth() * 0.5F, iconHolder.getHeight() * 0.4F);
		iconHolder.addChild(wrappedlabel);
		WrappedLabel wrappedlabel1 = new WrappedLabel();
		wrappedlabel1.init(title, GameContext.lightFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		wrappedlabel1.setScale((getHeight() * 0.05F / wrappedlabel1.getHeight()), true, true);
		if (!busy)
			wrappedlabel1.setTextColor(Layout.TEXT_COLOR);
		wrappedlabel1.setPosition(iconHolder.getWidth() * 0.5F, wrappedlabel.getBottom() + wrappedlabel1.getHeight() * 0.5F);
		iconHolder.addChild(wrappedlabel1);
		float f = getHeight() * 0.07F;
		// The button is 7% of the dialog height tall and seven times that wide, capped at the
		// holder width: height 1000 gives 70 tall by min(490, holder width) wide.
		float f1 = MathUtil.min(iconHolder.getWidth(), (f * 7F));
		claimButton = (new LabelPanel()).layout(f1, f, Texts.buttonText[Globals.language], Fonts.regularFont, Layout.defaultColor, Layout.BUTTON_COLOR, Util.EMPTY, 0.2F, 0.8F);
		claimButton.setPosition(iconHolder.getWidth() * 0.5F, iconHolder.getHeight() * 0.75F);
		iconHolder.addChild(claimButton);
		spinner = (new SpinnerSprite()).initSpinner(f, -360F);
		if (busy)
			spinner.setTintFromArray(Layout.TEXT_COLOR);
		else
			spinner.setTintFromArray(Layout.SPINNER_COLOR);
		spinner.setPosition(claimButton.getX(), claimButton.getY());
		iconHolder.addChild(spinner);
		spinner.setVisible(false);
		return this;
	}

	public final void endRequest() {
		AppHost.instance.removeListener(this);
		setBusy(false);
	}

	public final void setBusy(boolean busy) {
		claimButton.setVisible(!busy);
		spinner.setVisible(busy);
		accepting = busy;
	}

	public PromoBonusDialog() {
		promoId = "";
		claimButton = null;
		spinner = null;
	}

	String promoId;
	LabelPanel claimButton;
	SpinnerSprite spinner;
}
