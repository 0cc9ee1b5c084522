/*
 * Dialog asking the player to rate, with a wrapped message above two stacked buttons whose
 * captions are replaced by the action names rate and close. build lays everything out inside the
 * inherited frame. isHandled gives the base dialog first chance at the input, then on a button
 * touch plays a click, collapses the dialog and passes that button's action name to the listener.
 */
package com.valritor.sweets4;

class RateDialog extends SweetDialog {
  WrappedLabel messageLabel = null;
  CaptionButton[] choiceButtons = new CaptionButton[2];

  @Override
  public final boolean isHandled() {
    if (super.isHandled()) return true;
    if (InputAccess.getTouchState(0) == 0) return false;
    for (int i = 0; i < Util.arrayLength(choiceButtons); i++) {
      if (choiceButtons[i].containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
        Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
        setExpanded(false);
        listener.onMessage(this, choiceButtons[i].caption);
        return true;
      }
    }
    return false;
  }

  public final RateDialog build(float width, float height, String title, MessageListener listener, boolean expanded) {
    super.init(width, height, title, listener, expanded);

    // Makes the font size come out at 3.5% of screen size times UiScale.scale, e.g. a screen size
    // of 1000, scale 1 and a font size of 35 give 1.0.
    float bodyScale = Layout.screenSize() * 0.035f * UiScale.scale / Fonts.regularFont.getSize();
    String caption;
    // Rating mode 0 appends a reward line with the argument "25"; any other mode appends a suffix
    // and retitles the dialog with the rate button text.
    if (GameContext.ratingMode == 0) {
      caption = Texts.rateMessage[Globals.language] + MathUtils.replaceArgs(Texts.rateRewardFormat[Globals.language], new String[]{ "25" });
    } else {
      caption = Texts.rateMessage[Globals.language] + Texts.rateMessageSuffix[Globals.language];
      setTitle(Texts.rateButton[Globals.language]);
    }
    messageLabel = new WrappedLabel().init(caption, Fonts.regularFont, bodyScale, 2, false, false, frame.getWidth() * 0.9f, 0.0f, "");
    messageLabel.setTextColor(Palette.textShadow);
    frame.addChild(messageLabel);

    String[] buttonTextures = new String[2];
    // These are the localized button texts passed to CaptionButton.init.
    buttonTextures[0] = Texts.rateButton[Globals.language];
    buttonTextures[1] = Texts.closeButton[Globals.language];

    String[] actions = new String[]{ "rate", "close" };
    String[] images = new String[]{ "images/btn_bg_red.png", "images/btn_bg_yellow.png" };

    float rowHeight = Layout.screenSize() * 0.085f;
    // Buttons keep a 4:1 shape; if four row heights exceed 80% of the frame width, the width is
    // clamped and the height recomputed from it.
    float buttonWidth = rowHeight / 0.25f;
    if (buttonWidth > frame.getWidth() * 0.8f) {
      buttonWidth = frame.getWidth() * 0.8f;
      rowHeight = buttonWidth * 0.25f;
    }

    float spacing = 0.0f;
    for (int i = 0; i < Util.arrayLength(choiceButtons); i++) {
      choiceButtons[i] = new CaptionButton().init(buttonTextures[i], Fonts.regularFont, Util.emptyInts, Util.emptyInts, Globals.images.load(images[i], "", 1, FramedImage.defaultFlags), Palette.buttonInsets, true, 0.5f, 0.8f);
      choiceButtons[i].setSize(buttonWidth, rowHeight, true, true);
      // Remaining height is split into gaps numbering the buttons plus two: a 500 frame, a 100
      // label and two 50 buttons give (500 - 100 - 100) / 4 = 75, placing the button centres at
      // 275 and 400.
      spacing = (frame.getHeight() - messageLabel.getHeight() - choiceButtons[i].getHeight() * Util.arrayLength(choiceButtons)) / (Util.arrayLength(choiceButtons) + 2);
      choiceButtons[i].setPosition(frame.getWidth() * 0.5f, messageLabel.getHeight() + spacing * (i + 2) + choiceButtons[i].getHeight() * (i + 0.5f));
      // isHandled sends this action name, not the displayed text, to the listener.
      choiceButtons[i].caption = actions[i];
      frame.addChild(choiceButtons[i]);
    }

    // Uses the spacing from the last loop pass, so with the numbers above the label centre sits at
    // 75 + 50 = 125.
    messageLabel.setPosition(frame.getWidth() * 0.5f, spacing + messageLabel.getHeight() * 0.5f);
    return this;
  }
}
