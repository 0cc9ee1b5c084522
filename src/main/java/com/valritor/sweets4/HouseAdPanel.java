/*
 * Shows one promoted app in a panel built by build: a dim backdrop, a square icon frame, a title
 * label and a one-line text label to its right, and an action button below them. refreshQuestion
 * asks GameContext.promo for an ad and fills the labels. It also starts an asynchronous icon load,
 * and onLoaded swaps the icon in only if its key matches the most recent request. isHandled turns
 * a touch on the button into opening the store URL for the ad's app id and then calls
 * refreshQuestion for the next ad. build must run before the other methods, because they all use
 * the child nodes it creates.
 */
package com.valritor.sweets4;

class HouseAdPanel extends SceneNode implements LoadListener, InputHandler
{
    SceneNode panel;
    Sprite frame;
    float labelX;
    float labelWidth;
    WrappedLabel questionLabel;
    WrappedLabel answerLabel;
    CaptionButton actionButton;
    Sprite hintImage;
    /**
     * Key of the latest icon request; onLoaded drops any result with a different key, so a slow
     * earlier load cannot replace a newer ad's icon.
     */
    String pendingKey = "";

    @Override
    public final boolean isHandled()
    {
        boolean consumed;
        int remaining;

        consumed = false;
        // Acts only while the panel is visible, touch 0 is in its pressed state and the touch
        // point hits the button.
        if (this.isVisible() && InputAccess.getTouchState(0) != 0 &&
                this.actionButton.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
        {
            remaining = GameContext.promo.getAppId().length();
            // The touch counts as consumed even when the app id is empty, so a button press never
            // falls through to nodes beneath.
            consumed = true;
            if (remaining > 0)
            {
                GameContext.promo.hideAdLong();
                MathUtils.openUrl(GameContext.storeUrls[1] + GameContext.promo.getAppId());
                // Moves on to the next ad, or hides the panel when promo has none to select.
                this.refreshQuestion();
            }
        }
        return consumed;
    }

    public final HouseAdPanel build(float w, float h)
    {
        super.init();
        this.setSize(w, h, true, true);
        Sprite dim;

        dim = new Sprite().withTexture(Globals.images.load("nuts_square_black_16.png", "", 1, FramedImage.defaultFlags));
        // The backdrop is five screen widths wide and centred on the panel, so it spans the screen
        // horizontally at the panel's height.
        dim.setSize(Engine.getScreenWidth() * 5, h, true, true);
        dim.setPosition(w * 0.5F, h * 0.5F);
        dim.setAlpha(0.35F, true);
        this.addChild(dim);

        this.panel = new SceneNode().init();
        // Insets the content: for w = 600 and h = 200 the panel is 580 by 180, centred.
        this.panel.setSize(w - h * 0.1F, h * 0.9F, true, true);
        this.panel.setPosition(w * 0.5F, h * 0.5F);
        this.addChild(this.panel);

        this.frame = new Sprite().withTexture(Globals.images.load("nuts_square_black_16.png", "", 1, FramedImage.defaultFlags));
        // The frame is a square half the panel's height, anchored by its top-left corner at the
        // panel origin.
        this.frame.setSize(this.panel.getHeight() * 0.5F, this.panel.getHeight() * 0.5F, true, true);
        this.frame.setAlpha(0.25F, true);
        this.frame.setPivot(0, 0);
        this.panel.addChild(this.frame);

        // Labels start right of the frame with a gap of 8% of h, and take the rest of the panel
        // width.
        this.labelX = this.frame.getRight() + h * 0.08F;
        this.labelWidth = this.panel.getWidth() - this.labelX;

        this.questionLabel = new WrappedLabel().init("", GameContext.lightFont, 1.0F, 1, false, false, 0, 0, "");
        // Takes the smaller of two scales, one fitting the title to 16% of the panel height and
        // one fitting it to the label width, so it never overflows either way.
        this.questionLabel.setScale(MathUtil.min(
                (this.panel.getHeight() * 0.16F) / this.questionLabel.getHeight(),
                this.labelWidth / this.questionLabel.getWidth()), true, true);
        this.questionLabel.setPivot(0, 0);
        this.questionLabel.setPosition(this.labelX, this.panel.getHeight() * 0.02F);
        this.panel.addChild(this.questionLabel);

        this.answerLabel = new WrappedLabel().init("", Fonts.regularFont, this.questionLabel.getHeight() * 0.8F / Fonts.regularFont.getLineHeight(), 1, false, false, this.labelWidth, 0, "");
        // Shrinks the text label in 5% steps until it fits between the title's bottom and 1.1
        // times the frame's bottom; refreshQuestion repeats this with the real text.
        while (this.answerLabel.getHeight() > this.frame.getBottom() * 1.1F - this.questionLabel.getBottom())
        {
            this.answerLabel.scale(this.answerLabel.getScaleX() * 0.95F);
        }
        this.answerLabel.setPivot(0, 0);
        this.answerLabel.setPosition(this.labelX, this.questionLabel.getBottom());
        this.panel.addChild(this.answerLabel);

        float buttonH;

        // The button is 75% of the height left below 1.1 times the frame bottom, and 4 times as
        // wide. With a panel 180 tall and the frame bottom at 90 this gives 180 - 99 = 81, so the
        // button is 60.75 tall and 243 wide, centred in that strip.
        buttonH = (this.panel.getHeight() - this.frame.getBottom() * 1.1F) * 0.75F;
        this.actionButton = new CaptionButton().init(
                Texts.captions[Globals.language],
                GameContext.lightFont,
                Util.emptyInts, Util.emptyInts,
                Globals.images.load("images/btn_bg_red.png", "", 1, FramedImage.defaultFlags),
                Palette.buttonInsets,
                true, 0.5F, 0.8F);
        this.actionButton.setSize(buttonH / 0.25F, buttonH, true, true);
        this.actionButton.setPosition(this.panel.getWidth() * 0.5F,
                this.panel.getHeight() - (this.panel.getHeight() - this.frame.getBottom() * 1.1F) * 0.5F);
        this.panel.addChild(this.actionButton);

        // Stays hidden until refreshQuestion finds an ad.
        this.setVisible(false);
        return this;
    }

    @Override
    public final void onLoaded(FramedImage texture, String key, AsyncEventSource callback)
    {
        if (key.compareTo(this.pendingKey) != 0)
        {
            return;
        }
        // A failed load leaves the plain frame showing as the placeholder.
        if (texture == null)
        {
            return;
        }

        if (this.hintImage != null)
        {
            this.panel.removeChild(this.hintImage);
        }

        // The icon takes the frame's size and position, and the frame is hidden behind it.
        this.hintImage = new Sprite().withTexture(texture);
        this.hintImage.setSize(this.frame.getWidth(), this.frame.getHeight(), true, true);
        this.hintImage.setPosition(this.frame.getX(), this.frame.getY());
        this.panel.addChild(this.hintImage);
        this.frame.setVisible(false);
    }

    public final boolean refreshQuestion()
    {
        if (GameContext.promo.selectAd())
        {

            // Shows the frame again as a placeholder until this ad's icon arrives.
            this.frame.setVisible(true);
            this.questionLabel.setText(GameContext.promo.getTitle(), "");
            // Here the fit is to 16% of this node's height, while build used the inner panel's
            // height.
            this.questionLabel.setScale(MathUtil.min(
                            (this.getHeight() * 0.16F) / this.questionLabel.getHeight(),
                            this.labelWidth / this.questionLabel.getWidth()),
                    true, true);

            // Resets the text scale from the new title height before the shrink loop, so a shrink
            // for an earlier ad does not carry over.
            this.answerLabel.scale(this.questionLabel.getHeight() * 0.8F / Fonts.regularFont.getLineHeight());


            String answerText;

            // Only the first line of the promo text is shown, trimmed.
            answerText = Util.split(GameContext.promo.getText(), "\n")[0].trim();
            while (true)
            {
                this.answerLabel.setText(answerText, "");
                if (this.answerLabel.getHeight() > this.frame.getBottom() * 1.1F -
                        this.questionLabel.getBottom())
                {
                    this.answerLabel.scale(this.answerLabel.getScaleX() * 0.95F);
                }
                else
                {
                    break;
                }
            }

            if (this.hintImage != null)
            {
                this.panel.removeChild(this.hintImage);
            }

            String textureName;

            textureName = GameContext.promo.getIcon();
            // With an empty icon name no load is requested, and the frame remains as the icon.
            if (textureName.length() > 0)
            {
                this.pendingKey = textureName;
                RequestLauncher.load(textureName, 1, FramedImage.defaultFlags, this);
            }

            this.setVisible(true);
            // Starts the panel at a tenth of its scale before the ScaleAction is attached.
            this.setScale(0.1F, true, true);

            this.addAction(new ScaleAction().init(10.0F, 500, null, 23));
            return true;
        }
        // No ad was selected: the panel is hidden, any icon is removed, and false tells the caller
        // nothing is shown.
        this.setVisible(false);
        if (this.hintImage != null)
        {
            this.panel.removeChild(this.hintImage);
        }
        return false;
    }
}
