/*
 * Language picker screen. build adds one CaptionButton per enabled language, placing the
 * device-locale match first, and stacks them around the content centre. handleScreenInput maps a
 * touch to the language index stored in the button's caption. Picking the current language returns
 * to the home screen. Picking another one saves it, reloads puzzle words and calls startGame. For
 * indexes 7 and up, startGame hides the buttons, shows a notice and waits on a TimedAction of 250;
 * its onEvent then calls startGame(false), which loads fonts and opens the home screen. started
 * blocks further picks once a change has begun.
 */
package com.valritor.sweets4;

class LanguageScreen extends Layer implements ActionListener{
	ButtonList buttons = new ButtonList().init();
	String[] buttonImages;
	float buttonHeight = 0f;
	float buttonWidth = 0f;
	Font fontMedium = null;
	boolean started = false;
	public LanguageScreen() {
		buttonImages = new String[]{"images/btn_bg_green.png",
				"images/btn_bg_red.png",
				"images/btn_bg_yellow.png"};
	}
	
	public final void startGame(boolean increaseLevel) {
		if(increaseLevel) {
			for(int i = 0; i < buttons.size();i++) {
				buttons.get(i).setVisible(false);
			}
			SceneNode txtDone = new WrappedLabel().init(Texts.languageNotice[Globals.language], fontMedium, getContentHeight() * 0.05f / fontMedium.lineHeight(),2, false, false, getWidth() * 0.8f,0f,Globals.currentLanguageName(false));
			txtDone.setPosition(getWidth() * 0.5f,getContentTop() + getContentHeight() * 0.45f);
			addChild(txtDone);
			addAction(new TimedAction().init(250, 0, this,false));
		}else {
			((GameLauncher)Util.cast(GameLauncher.class, Globals.app)).loadFonts();
			Globals.setScreen(new HomeScreen().build(), true, true);
		}
	}
	@Override
	public final boolean handleScreenInput() {
		// An open popup consumes the input and is closed first, so no button is tested in that
		// call.
		if(Globals.app.hasPopup(false)) {
			Globals.app.closePopup();
			return true;
		}
		if(!started) {
		if(InputAccess.getTouchState(0) != 0) {
			for(int i = 0; i < buttons.size();i++) {
				CaptionButton pb = buttons.get(i);
				if(pb.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
					Globals.sounds.play(GameContext.clickSound, -1, 1f);
					// The caption holds the language index as text, for example "3". It is
					// compared with the current Globals.language, so tapping the active language
					// reloads nothing.
					if(pb.caption.compareTo(String.valueOf(Globals.language)) != 0) {
						started = true;
						GameState.selectLanguage(Integer.parseInt(pb.caption.trim()));
						GameState.persist(false, false);
						GameState.loadPuzzleWords();
						// The argument is read from Globals.language after selectLanguage, persist
						// and loadPuzzleWords have run.
						startGame(Globals.language >= 7);
					}else {
						//close this screen
						Globals.setScreen(new HomeScreen().build(), true, true);
					}
					return true;
				}
			}
		}
		}
		return false;
	}

	@Override
	public final void onEvent(Action action, SceneNode source) {
		startGame(false);
	}
	
	public final LanguageScreen build() {
		initLayer();
		Sprite bg = new Sprite().withTexture(Globals.images.load("images/bg_title.png","",1,FramedImage.defaultFlags));
		bg.setScale(MathUtil.max(getHeight()/bg.getHeight(),getWidth()/bg.getWidth()),true, true);
		bg.setAnchor(0, 1f);
		bg.setPosition(0, getHeight());
		addChild(bg);

		SnowBackground snow = SnowBackground.getInstance();
		snow.setPosition(getWidth() * 0.5f,getHeight() * 0.5f);
		addChild(snow);
	
		
		
		String gamelang = DeviceLocale.get();
		// Keeps the first two characters, lowercased, for matching against languageCodes. For
		// example, a locale starting "EN" gives "en".
		if(gamelang.length() != 0) {
			gamelang = Util.substring(gamelang, 0,2).toLowerCase();
		}
		int count = 0;
		int gameLangIndex = -1;
		// count sizes the buttons. Only flags equal to 1 are counted here, while the button loop
		// below accepts any nonzero flag.
		for(int i = 0; i < Util.length(GameState.languageEnabled);i++) {
			if(GameState.languageEnabled[i] == 1) {
				count++;
				if(Globals.languageCodes[i].compareTo(gamelang)==0) gameLangIndex = i;
			}
		}
		// Height is the smaller of an even share of the content height (with 25% spacing) and 8.5%
		// of the content height. For example, content 1000 with 4 languages gives min(200, 85) =
		// 85.
		buttonHeight = MathUtil.min(getContentHeight()/count/1.25f,getContentHeight() * 0.085f);
		// Example: buttonHeight 40 gives 160, capped at 65% of the width.
		buttonWidth= MathUtil.min(getWidth() * 0.65f,buttonHeight / 0.25f);
		fontMedium = Font.load(
				"fonts/noto/noto_medium_white_44_language_names.txt", false);
		// offset indexes buttonImages. The device-language button takes image 0. The others start
		// at 1 and are clamped to the last image, so every later button reuses it.
		int offset = 0;
		if(gameLangIndex >= 0) {
			addLanguageButton(gameLangIndex,0);
			offset = MathUtils.clamp(1,0, Util.length(buttonImages)-1);
		}
		for(int i = 0; i < Util.length(GameState.languageEnabled);i++) {
			if(GameState.languageEnabled[i] != 0 && i != gameLangIndex) {
				addLanguageButton(i,offset);
				offset++;
				offset = MathUtils.clamp(offset,0, Util.length(buttonImages)-1);
			}
		}
		int bcount = buttons.size();
		// Button i sits (i - center) steps of 1.25 heights from the content middle. For example, 3
		// buttons give offsets of -1.25, 0 and 1.25 heights.
		float center = (bcount-1)*0.5f;
		for(int i = 0; i < bcount;i++) {
			CaptionButton ps = buttons.get(i);
			ps.setSize(buttonWidth,buttonHeight,true,true);
			ps.setPosition(getWidth() * 0.5f,getContentTop() + getContentHeight() * 0.5f + (i-center) * ps.getHeight() * 1.25f);
		}
		
		return this;
	}
	public final void addLanguageButton(int i, int offset) {
		CaptionButton ps = new CaptionButton();
		String lvltitle = Texts.languageNames[i].toUpperCase();
		ps = ps.init(lvltitle, fontMedium, Layout.defaultColor,Layout.defaultColor, Globals.images.load(buttonImages[offset],"",1,FramedImage.defaultFlags),Palette.buttonInsets,true,0.47f,0.8f);
		// After init, the caption field is replaced by the language index so handleScreenInput can
		// parse it back.
		ps.caption = String.valueOf(i);
		buttons.add(ps);
		addChild(ps);
	}
}
