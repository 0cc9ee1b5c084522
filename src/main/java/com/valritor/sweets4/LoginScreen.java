/*
 * Runs a sign-up or login form with email and password fields, sending requests through the shared
 * app host and reacting to its replies. buildForm lays out the nodes and must run first, since
 * every other method uses them. A tap on submit or on the forgot-password label registers this
 * object as a network listener and shows a spinner. onSuccess opens a follow-up overlay, reports
 * choice 1 to the selection listener and hides the form, while onError writes a message under the
 * matching field.
 */
package com.valritor.sweets4;

class LoginScreen extends ChoiceDialog implements NetListener {
	@Override
	public final void onSuccess(ParseRequest request, JsonMap response) {
		// Replies are told apart by request path, and by method for sign-up; a reply for any other
		// path returns early and leaves the form open.
		if (request.path.compareTo("/users") == 0 && request.method.compareTo("POST") == 0) {
			this.clearMessages();
			// The email echoed in the response is used, falling back to the typed text when the
			// response lacks it.
			String email = response.getString("email", this.emailField.getText());
			TextOverlay dialog = new TextOverlay().initWithText(MathUtils.replaceArgs(Texts.signUpDone[Globals.language], new String[]{email}), this.active, this.listener);
			dialog.show(this.getLayer(), false);
			AppHost.instance.emailPromptShown = true;
			if (this.listener != null)
				this.listener.onSelect(this, 1);
		} else if (request.path.compareTo("/requestPasswordReset") == 0) {
			this.clearMessages();
			String email = this.emailField.getText();
			TextOverlay dialog = new TextOverlay().initWithText(MathUtils.replaceArgs(Texts.resetSent[Globals.language], new String[]{email}), this.active, this.listener);
			dialog.show(this.getLayer(), false);
			if (this.listener != null)
				this.listener.onSelect(this, 1);
		} else if (request.path.compareTo("/login") == 0) {
			this.clearMessages();
			// After a login with an unverified email an extra email prompt opens, but the listener
			// is still told and the form still hides.
			if (!AppHost.instance.session.isEmailVerified()) {
				EmailDialog emailDialog = new EmailDialog().init(this.active, this.listener);
				emailDialog.show(this.getLayer(), false);
			}
			if (this.listener != null)
				this.listener.onSelect(this, 1);
		} else
			return;
		this.hide(false);
	}
	
	@Override
	public final void onError(ParseRequest request, int code, String message) {
		// The codes and message texts tested here decide which label shows the error; every branch
		// first clears both labels and ends the busy state.
		if (message.compareTo("Invalid email") == 0 | code == 200 | code == 205 | code == 204) {
			this.clearMessages();
			this.messageLabel.setText(Texts.invalidEmail[Globals.language], "");
		} else if (code == 202 | code == 203) {
			this.clearMessages();
			this.messageLabel.setText(Texts.emailTaken[Globals.language], "");
		} else if (code == 201) {
			this.clearMessages();
			this.passwordMessage.setText(Texts.passwordMissing[Globals.language], "");
		} else if (message.compareTo("Invalid password") == 0) {
			this.clearMessages();
			this.passwordMessage.setText(Texts.wrongPassword[Globals.language], "");
		} else {
			this.clearMessages();
			if (code == 101)
				this.passwordMessage.setText(Texts.loginFailed[Globals.language], "");
			else if (message.length() != 0) {
				NutToast toast = new NutToast().setupNut(message, Fonts.regularFont, Layout.textColor, Layout.errorColor, 0.9F);
				toast.launch(3.0F);
			}
		}
	}
	
	@Override
	public final boolean isHandled() {
		if (super.isHandled())
			return true;
		if (InputAccess.getTouchState(0) != 0) {
			// A touch on either field focuses it and lets that field handle the same input.
			if (this.emailField.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
				this.setFocus(this.emailField);
				return this.emailField.isHandled();
			}
			if (this.passwordField.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
				this.setFocus(this.passwordField);
				return this.passwordField.isHandled();
			}
			// A touch anywhere else drops focus and hides the keyboard before the buttons are
			// checked.
			this.setFocus(null);
			InputAccess.hideKeyboard();
			if (this.submitButton.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
				// Busy mode swaps the submit button for the spinner until clearMessages runs from
				// a reply handler, or until hide runs.
				this.setBusy(true);
				// The listener is added before the request is sent, so its reply reaches onSuccess
				// or onError.
				AppHost.instance.addListener(this);
				if (this.signUp)
					AppHost.instance.register(this.emailField.getText(), this.passwordField.getText());
				else
					AppHost.instance.login(this.emailField.getText(), this.passwordField.getText());
				return true;
			}
			if (this.forgotLabel != null && this.forgotLabel.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
				this.setBusy(true);
				AppHost.instance.addListener(this);
				AppHost.instance.requestPasswordReset(this.emailField.getText());
				return true;
			}
		}
		// tab moves focus between the fields, shift+tab moves back
		if (InputAccess.getKeyState(9) != 0) {
			// Focus moves back only from password to email, and forward only from email to
			// password; the key is never reported as handled.
			if (InputAccess.isKeyDown(16) != 0) {
				if (this.focusedField != this.passwordField)
					return false;
				this.setFocus(this.emailField);
			} else {
				if (this.focusedField != this.emailField)
					return false;
				this.setFocus(this.passwordField);
			}
			return false;
		}
		// Input that is not a touch goes to the focused field, and is left unhandled when no field
		// has focus.
		return this.focusedField != null ? this.focusedField.isHandled() : false;
	}
	
	@Override
	public final void hide(boolean animated) {
		// Detaching here means a reply that arrives after the form closes is not delivered to it.
		AppHost.instance.removeListener(this);
		this.setBusy(false);
		super.hide(animated);
	}
	
	public final LoginScreen buildForm(boolean signUp, boolean active, SelectionListener listener) {
		super.init(active, false, listener);
		this.signUp = signUp;
		String titleText = Texts.loginTitle[Globals.language];
		if (this.signUp)
			titleText = Texts.signUpTitle[Globals.language];
		WrappedLabel titleLabel = new WrappedLabel().init(titleText, Fonts.titleFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		if (!active)
			titleLabel.setTextColor(Layout.accentDark);
		// Sizes scale with the dialog height: at a height of 1000, labels are 40 tall, fields 60,
		// messages 30 and the title 70.
		float labelSize = this.getHeight() * 0.04F;
		float fieldHeight = this.getHeight() * 0.06F;
		float messageSize = this.getHeight() * 0.03F;
		titleLabel.setScale(this.getHeight() * 0.07F / titleLabel.getHeight(), true, true);
		titleLabel.setAnchor(0.0F, 0.0F);
		titleLabel.setPosition(-titleLabel.getHeight() * 0.25F, 0.0F);
		this.iconHolder.addChild(titleLabel);
		int[] textColor = Layout.textOnLight;
		int[] fieldColor = Layout.fieldOnLight;
		if (active) {
			textColor = Layout.textColor;
			fieldColor = Layout.accentDark;
		}
		WrappedLabel emailLabel = new WrappedLabel().init(Texts.emailLabel[Globals.language], Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		emailLabel.setTextColor(textColor);
		emailLabel.setScale(labelSize / emailLabel.getHeight(), true, true);
		emailLabel.setAnchor(0.0F, 0.0F);
		// Each node is placed at the bottom of the one before it, so moving a block changes the
		// vertical order of everything below it.
		emailLabel.setPosition(0.0F, titleLabel.getBottom());
		this.iconHolder.addChild(emailLabel);
		this.emailField = new TextInput().build((int) this.iconHolder.getWidth(), (int) fieldHeight, fieldColor, textColor, "", Fonts.regularFont, textColor, 1, 0.7F, false);
		this.emailField.setAnchor(0.0F, 0.0F);
		this.emailField.setPosition(0.0F, emailLabel.getBottom());
		this.iconHolder.addChild(this.emailField);
		// The email filter accepts digits, letters and the listed symbols, up to 254 characters.
		this.emailField.charFilter = new CharSet().self();
		this.emailField.charFilter.addCharRange("0", "9");
		this.emailField.charFilter.addCharRange("a", "z");
		this.emailField.charFilter.addCharRange("A", "Z");
		this.emailField.charFilter.addChars("!#$%&'*+-/=?^_`{|}.@~");
		this.emailField.maxLength = 254;
		this.messageLabel = new WrappedLabel().init("", Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		this.messageLabel.setTextColor(Layout.errorColor);
		this.messageLabel.setScale(messageSize / this.messageLabel.getHeight(), true, true);
		this.messageLabel.setAnchor(0.0F, 0.0F);
		this.messageLabel.setPosition(0.0F, this.emailField.getBottom());
		this.iconHolder.addChild(this.messageLabel);
		WrappedLabel passwordLabel = new WrappedLabel().init(Texts.passwordLabel[Globals.language], Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		passwordLabel.setTextColor(textColor);
		passwordLabel.setScale(labelSize / passwordLabel.getHeight(), true, true);
		passwordLabel.setAnchor(0.0F, 0.0F);
		passwordLabel.setPosition(0.0F, this.messageLabel.getBottom());
		this.iconHolder.addChild(passwordLabel);
		this.passwordField = new TextInput().build((int) this.iconHolder.getWidth(), (int) fieldHeight, fieldColor, textColor, "", Fonts.regularFont, textColor, 1, 0.7F, true);
		this.passwordField.setAnchor(0.0F, 0.0F);
		this.passwordField.setPosition(0.0F, passwordLabel.getBottom());
		this.iconHolder.addChild(this.passwordField);
		// The password filter also accepts brackets, quotes, a backslash and other punctuation
		// that the email filter rejects.
		this.passwordField.charFilter = new CharSet().self();
		this.passwordField.charFilter.addCharRange("0", "9");
		this.passwordField.charFilter.addCharRange("a", "z");
		this.passwordField.charFilter.addCharRange("A", "Z");
		this.passwordField.charFilter.addChars("!@#$%^&*()_+`-=<>?,./:;'{}|[]\\\"~");
		this.passwordField.maxLength = 254;
		this.passwordMessage = new WrappedLabel().init("", Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
		this.passwordMessage.setTextColor(Layout.errorColor);
		this.passwordMessage.setScale(messageSize / this.passwordMessage.getHeight(), true, true);
		this.passwordMessage.setAnchor(0.0F, 0.0F);
		this.passwordMessage.setPosition(0.0F, this.passwordField.getBottom());
		this.iconHolder.addChild(this.passwordMessage);
		float buttonHeight = this.getHeight() * 0.07F;
		// The button is five times as wide as it is tall, capped at the holder width; a height of
		// 70 gives 350 unless the holder is narrower.
		float buttonWidth = MathUtil.min(this.iconHolder.getWidth(), buttonHeight * 5.0F);
		int[] buttonColor = Layout.buttonPrimary;
		if (signUp)
			buttonColor = Layout.buttonSecondary;
		this.submitButton = new LabelPanel().layout(buttonWidth, buttonHeight, titleText, Fonts.regularFont, Layout.textColor, buttonColor, Util.buttonStyle, 0.2F, 0.8F);
		// The spinner is put on the same spot below, so busy mode shows one in place of the other.
		this.submitButton.setPosition(this.iconHolder.getWidth() * 0.5F, this.passwordMessage.getBottom() + this.submitButton.getHeight());
		this.iconHolder.addChild(this.submitButton);
		this.spinner = new SpinnerSprite().initSpinner(buttonHeight, -360.0F);
		if (active)
			this.spinner.setTint(Layout.accentDark);
		else
			this.spinner.setTint(Layout.spinnerLight);
		this.spinner.setPosition(this.submitButton.getX(), this.submitButton.getY());
		this.iconHolder.addChild(this.spinner);
		this.spinner.setVisible(false);
		// Only the login form has the reset link, so forgotLabel stays null in sign-up mode and
		// the code using it checks for null.
		if (!signUp) {
			this.forgotLabel = new WrappedLabel().init(Texts.forgotPassword[Globals.language], Fonts.regularFont, this.getHeight() * 0.04F / Fonts.regularFont.getLineHeight(), 2, false, false, this.iconHolder.getWidth(), 0.0F, "");
			this.forgotLabel.setTextColor(Layout.buttonSecondary);
			this.forgotLabel.setAnchor(0.5F, 0.0F);
			this.forgotLabel.setPosition(this.iconHolder.getWidth() * 0.5F, this.submitButton.getBottom() + this.submitButton.getHeight() * 0.75F);
			this.iconHolder.addChild(this.forgotLabel);
		}
		return this;
	}
	
	/**
	 * Besides emptying both labels, this drops the network listener and ends busy mode, which is
	 * why each handled reply calls it first.
	 */
	public final void clearMessages() {
		this.messageLabel.setText("", "");
		this.passwordMessage.setText("", "");
		AppHost.instance.removeListener(this);
		this.setBusy(false);
	}
	
	public final void setFocus(TextInput field) {
		this.focusedField = field;
		// Both fields have their flag set on every call, so at most one is focused and null
		// unfocuses both.
		this.emailField.setFocused(field == this.emailField);
		this.passwordField.setFocused(field == this.passwordField);
	}
	
	public final void setBusy(boolean busy) {
		if (this.forgotLabel != null)
			this.forgotLabel.setVisible(!busy);
		this.submitButton.setVisible(!busy);
		this.spinner.setVisible(busy);
		this.accepting = busy;
	}
	
	boolean signUp = false;
	TextInput emailField = null;
	WrappedLabel messageLabel = null;
	TextInput passwordField = null;
	WrappedLabel passwordMessage = null;
	LabelPanel submitButton = null;
	SpinnerSprite spinner = null;
	WrappedLabel forgotLabel = null;
	TextInput focusedField = null;
}
