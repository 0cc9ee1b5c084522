/*
 * Builds and drives the title screen. build lays out the background, snow, a dim overlay, the
 * play, settings and language buttons, a settings dialog, an optional bonus panel and an account
 * banner. handleInput routes a touch on pointer 0 to the first control under it. onShow and onHide
 * register the screen with AppHost so that onSuccess can update the banner, and onResume grants a
 * timed coin bonus. The message and reward dialogs are created on first use and reused afterwards.
 */
package com.valritor.sweets4;

class HomeScreen extends Layer implements MessageListener, GridListener, ActionListener, NetListener {
   DimOverlay overlay = null;
   PlayButton playButton = null;
   Sprite settingsButton = null;
   Sprite languageButton = null;
   SettingsDialog dialogPanel = null;
   HouseAdPanel bonusPanel = null;
   BannerWidget menuButton = null;
   BonusDialog levelDialog = null;
   MessageDialog messageDialog = null;

   /**
    * Reuses a single message dialog: the first call builds it hidden at z-order 12, and later
    * calls only replace its text. In both cases it is expanded afterwards.
    */
   public final void showMessage(String title, String message) {
      if(messageDialog != null) {
         messageDialog.setMessage(title, message);
      } else {
         messageDialog = (new MessageDialog()).init(getContentSize() * 0.4F, 0.35F * getContentSize(), title, message, this, false);
         messageDialog.setPosition(0.5F * getWidth(), getContentTop() + getContentSize() * 0.5F);
         messageDialog.setEnabled(false);
         addChildAt(messageDialog, 12);
      }

      messageDialog.setExpanded(true);
   }

   @Override
   public final void onBatch(int n, Item3[] items) {
   }

   @Override
   public final void onMessage(SweetDialog dialog, String key) {
   }

   /**
    * Picks the texts for a purchase result. Variant 0 uses the success title with message 0.
    * Variants 2 and 3 use the notice title with messages 2 and 3. Any other variant shows the
    * error title with message 4. For example, variant 3 shows purchaseNoticeTitle with
    * purchaseMessages[lang][3].
    */
   @Override
   public final void onCell(int variant, Item3 fBtnPurchase, int bonusAmount, String productId) {
      byte textIndex;
      String[] title;
      int lang;
      if(variant == 0) {
         title = Texts.purchaseSuccessTitle;
         lang = Globals.language;
         textIndex = 0;
      } else if(variant == 3) {
         title = Texts.purchaseNoticeTitle;
         lang = Globals.language;
         textIndex = 3;
      } else {
         if(variant != 2) {
            this.showMessage(Texts.purchaseErrorTitle[Globals.language], Texts.purchaseMessages[Globals.language][4]);
            return;
         }

         title = Texts.purchaseNoticeTitle;
         lang = Globals.language;
         textIndex = 2;
      }

      int idx = textIndex;
      this.showMessage(title[lang], Texts.purchaseMessages[lang][idx]);
   }

   @Override
   public final void onSuccess(ParseRequest req, JsonMap data) {
      // The banner is enabled only while the user is not logged in, and the null check covers a
      // callback that arrives before build.
      if(this.menuButton != null) {
         this.menuButton.setEnabled(!AppHost.instance.isLoggedIn());
      }

   }

   @Override
   public final boolean handleInput() {
      if(super.handleInput()) {
         return true;
      } else if(InputAccess.getKeyState(27) == 0 && InputAccess.getButtonState(6, 0) == 0 && !Globals.app.hasPopup(true)) {
         if(InputAccess.getTouchState(0) != 0) {
            if(this.playButton.getEnabled() && this.playButton.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
               Globals.sounds.playSound(GameContext.clickSound, -1, 1.0F);
               // When level 1 has status 0 the game starts directly at index 0; otherwise a new
               // LevelScene is shown.
               if(GameState.getLevelStatus(1) == 0) {
                  GameScreen.start(0, false);
               } else {
                  Globals.setScreen((new LevelScene()).initLayout(), true, true);
               }

               return true;
            }

            // The bonus panel gets the touch before the settings, language and banner buttons.
            // When the panel handles it, those buttons are skipped and the method still returns
            // false.
            if(this.bonusPanel == null || !this.bonusPanel.handleInput()) {
               // The settings hit area gets a margin of a quarter of the button's width and
               // height, so a 40-pixel-wide button gains 10 pixels horizontally.
               if(this.settingsButton.containsPointWithMargin(InputAccess.getTouchX(0), InputAccess.getTouchY(0), this.settingsButton.getWidth() * 0.25F, this.settingsButton.getHeight() * 0.25F)) {
                  Globals.sounds.playSound(GameContext.clickSound, -1, 1.0F);
                  this.dialogPanel.setExpanded(true);
                  return true;
               }

               if(this.languageButton.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
                  Globals.sounds.playSound(GameContext.clickSound, -1, 1.0F);
                  Globals.setScreen((new LanguageScreen()).build(), true, true);
                  return true;
               }

               // Because onSuccess disables the banner for logged-in users, the account dialog can
               // open only while logged out.
               if(this.menuButton != null && this.menuButton.getEnabled() && this.menuButton.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
                  (new AccountDialog()).buildLayout(false, null).show(this, true);
                  return true;
               }
            }
         }

         return false;
      } else {
         if(Globals.app.hasPopup(false)) {
            Globals.app.closePopup();
         }

         return true;
      }
   }

   @Override
   public final void onError(ParseRequest req, int code, String message) {
   }

   /**
    * This removes the retry handler added in build once a question is shown; that handler
    * exists only when bonusPanel does.
    */
   @Override
   public final void onEvent(Action eff, SceneNode s) {
      if(this.bonusPanel.refreshQuestion()) {
         this.removeHandler(eff);
      }

   }

   @Override
   public final void onToggle(boolean toggled) {
      // Forwards the toggle state to the overlay's dim flag; this requires build to have created
      // the overlay.
      this.overlay.setDimmed(toggled);
   }

   @Override
   public final void onShow() {
      super.onShow();
      // This registration pairs with the removal in onHide, so network callbacks reach the screen
      // only while it is shown.
      Globals.sounds.playMusic(GameContext.musicPath, 1);
      if(AppHost.instance != null) {
         AppHost.instance.addListener(this);
      }

   }

   @Override
   public final void onHide() {
      super.onHide();
      if(AppHost.instance != null) {
         AppHost.instance.removeListener(this);
      }

   }

   @Override
   public final boolean onResume() {
      DateTime saved;
      // When the current time is at or past the saved bonus time, a new bonus time is set and
      // bonusCoins coins are added. The change is persisted before the reward dialog opens.
      if((saved = GameState.loadBonusTime()) == null) {
         // With no saved bonus time, no coins are granted.
         return super.onResume();
      } else {
         if((new DateTime()).fromValues(Engine.getDate()).compareTo(saved) >= 0) {
            GameState.scheduleBonus();
            GameState.addCoins(GameState.bonusCoins);
            GameState.persist(true, true);
            this.showLevelDialog();
         }

         return super.onResume();
      }
   }

   /**
    * build must run before input or callbacks reach the screen, because handleInput, onToggle and
    * onEvent dereference the fields set here.
    */
   public final HomeScreen build() {
      super.initLayer();
      SceneNode background;
      (background = (new Sprite()).withTexture(Globals.images.load("images/bg_title.png", "", 1, FramedImage.defaultFlags))).scaleUniform(MathUtil.max(this.getHeight() / background.getHeight(), this.getWidth() / background.getWidth()), true, true);
      background.setPivot(0.0F, 1.0F);
      background.setPosition(0.0F, this.getHeight());
      this.addChild(background);
      SceneNode snow = SnowBackground.getInstance();
      snow.setPosition(0.5F * this.getWidth(), this.getHeight() * 0.5F);
      this.addChild(snow);
      this.overlay = (new DimOverlay()).initOverlay(true);
      this.overlay.setSize(this.getWidth(), this.getHeight(), true, true);
      this.overlay.setPosition(0.5F * this.getWidth(), this.getHeight() * 0.5F);
      // Z-orders 10 to 13 stack the overlay, settings, message and reward dialogs in that order
      // above the other children.
      this.addChildAt(this.overlay, 10);
      this.overlay.setEnabled(false);
      this.playButton = (new PlayButton()).init(getContentSize() * 0.18F);
      this.playButton.setPosition(this.getWidth() * 0.5F, getContentTop() + getContentSize() * 0.4F);
      this.addChild(this.playButton);
      (this.settingsButton = (new Sprite()).withTexture(Globals.images.load("images/btn_settings.png", "", 1, FramedImage.defaultFlags))).setPivot(0.0F, 0.5F);
      this.settingsButton.scaleUniform(this.getContentSize() * 0.075F / this.settingsButton.getHeight(), true, true);
      this.addChild(this.settingsButton);
      this.settingsButton.setRotation(2.0F);
      (this.languageButton = (new Sprite()).withTexture(Gfx.createSprite("images/btn_language.png", 1, FramedImage.defaultFlags))).setPivot(1.0F, 1.0F);
      this.languageButton.scaleUniform(this.getContentSize() * 0.075F / this.languageButton.getHeight(), true, true);
      this.languageButton.setPosition(this.getWidth() * 0.98F, this.getContentBottom() - this.getWidth() * 0.02F);
      this.addChild(this.languageButton);
      this.languageButton.setRotation(-3.0F);
      // Positioned after the language button so that it can share that button's vertical centre,
      // mirrored at 2% from the left edge.
      this.settingsButton.setPosition(this.getWidth() * 0.02F, this.languageButton.getCenterY());
      this.dialogPanel = (new SettingsDialog()).init(getContentSize() * 0.4F, getContentSize() * 0.55F, this, false);
      this.dialogPanel.setPosition(this.getWidth() * 0.5F, getContentTop() + getContentSize() * 0.5F);
      this.addChildAt(this.dialogPanel, 11);
      this.dialogPanel.setEnabled(false);
      // The bonus panel exists only when level 1 has status 1, so later uses must allow for a null
      // bonusPanel. The timed handler that onEvent expects is added only inside this branch.
      if(GameState.getLevelStatus(1) == 1) {
         this.bonusPanel = (new HouseAdPanel()).build(getContentSize() * 0.43F, getContentSize() * 0.2F);
         this.bonusPanel.setPosition(this.getWidth() * 0.5F, getContentTop() + getContentSize() * 0.72F);
         this.addChild(this.bonusPanel);
         // Retries shortly when no question could be shown yet.
         if(!this.bonusPanel.refreshQuestion()) {
            this.addHandler((new TimedAction()).init(500, 1, this, true));
         }
      }

      this.menuButton = (new BannerWidget()).initUi(getContentSize() * 0.07F);
      this.menuButton.setPivot(0.5F, 1.0F);
      // Because the pivot is at the bottom centre, the banner sits 0.9 of its own height above the
      // content bottom.
      this.menuButton.setPosition(this.getWidth() * 0.5F, this.getContentBottom() - this.menuButton.getHeight() * 0.9F);
      this.addChild(this.menuButton);
      return this;
   }

   /**
    * Like showMessage, builds the reward dialog once at z-order 13 and expands it on every call.
    * Its text is taken from the language at creation, so a later language change does not update
    * it.
    */
   public final void showLevelDialog() {
      if(this.levelDialog == null) {
         this.levelDialog = (new BonusDialog()).setupBonus(getContentSize() * 0.4F, getContentSize() * 0.4F, Texts.rewardTexts[Globals.language], this, true);
         this.levelDialog.setPosition(this.getWidth() * 0.5F, getContentTop() + getContentSize() * 0.5F);
         this.levelDialog.setEnabled(false);
         this.addChildAt(this.levelDialog, 13);
      }

      this.levelDialog.setExpanded(true);
   }
}
