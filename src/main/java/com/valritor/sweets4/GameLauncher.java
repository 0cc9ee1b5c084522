/*
 * Starts the app: initialize seeds randomness and loads sounds, creates the promo, backend,
 * interstitial and billing objects, and sets the first screen according to whether a language has
 * been chosen. loadFonts picks font files and UI scale from Globals.language. Both initialize and
 * onDestroy cancel pending notifications when a notifier exists.
 */
package com.valritor.sweets4;

class GameLauncher extends BaseApp {
    public final GameLauncher setup() {
        super.create();
        return this;
    }

    @Override
    public final int initialize() {
        super.initialize();

        // storeId is set before the backend client is built because init receives it as the market
        // id; GameScreen.nextLevel also offers rating only while storeId is below 2.
        GameContext.storeId = 1;
        this.loadSounds();

        (GameContext.promo = new RewardedAdManager().setPath("com.valritor.sweets4.1")).load();
        GameContext.hadPurchase = GameState.getBoolean("hadIAP");

        // The one backend client: application id, the server_url setting's /parse, market (store) id
        // and the class of the cloud records; a session token kept in the settings is checked at once.
        AppHost.instance = new BackendClient().init("com.valritor.sweets4",
                AndroidEngine.get().getActivity().getString(R.string.server_url) + "parse", "",
                GameContext.storeId, "Sweets4", null);

        (InterstitialHolder.interstitial = new InterstitialAd())
                .init("ca-app-pub-0000000000000000~0000000000",
                        "ca-app-pub-0000000000000000/0000000000",
                        null);

        Layer startScreen;
        // A negative language means none has been chosen, so the language screen opens and fonts
        // and puzzle words are not loaded here; otherwise both are loaded before HomeScreen is
        // built.
        if (Globals.language < 0) {
            startScreen = new LanguageScreen().build();
        } else {
            this.loadFonts();
            GameState.loadPuzzleWords();
            startScreen = new HomeScreen().build();
        }
        Globals.setScreen(startScreen, true, true);

        Billing.manager = new Billing().init(new PurchaseListener().self());

        // Product ids come from GameState.getWordNames; GameScreen.openLink later buys by the name
        // GameState.getWordName returns for an index.
        String[] productIds = GameState.getWordNames();
        Billing.manager.requestProducts(productIds, 1);
        Billing.manager.connect();

        if (Globals.notifier != null)
            Globals.notifier.cancelAllNotifications();

        return 0;
    }

    public final void loadFonts() {
        // Languages 7, 8 and 9 share one Noto font and a 1.2 UI scale; every other language loads
        // three Roboto fonts, with the Cyrillic title font for language 2 and the European one
        // otherwise.
        boolean isCjk = Globals.language == 8 || Globals.language == 9 || Globals.language == 7;
        if (!isCjk) {
            UiScale.scale = 1.0f;
            String cols = Globals.language == 2 ? "fonts/roboto/roboto_black_70_white_cyr.txt" : "fonts/roboto/roboto_black_63_white_euro.txt";
            GameContext.lightFont = Font.load("fonts/roboto/roboto_light_35_white_combined.txt", false);
            Vector2 v = new Vector2().self();
            v.y = -6.0f;
            GameContext.lightFont.setSpacing(v);
            Fonts.regularFont = Font.load("fonts/roboto/roboto_regular_35_white_combined.txt", false);
            v = new Vector2().self();
            v.y = -6.0f;
            Fonts.regularFont.setSpacing(v);
            Fonts.titleFont = Font.load(cols, false);
            v = new Vector2().self();
            v.y = -14.0f;
            Fonts.titleFont.setSpacing(v);
        } else {
            UiScale.scale = 1.2f;
            // res could only stay empty for a language outside 7, 8 and 9, and this branch is
            // entered only for those three.
            String res = "";
            if (Globals.language == 7) res = "fonts/noto/noto_medium_white_46_zh.txt";
            else if (Globals.language == 8) res = "fonts/noto/noto_medium_white_46_ja.txt";
            else if (Globals.language == 9) res = "fonts/noto/noto_medium_white_42_ko.txt";
            Fonts.regularFont = Font.load(res, false);
            Vector2 v = new Vector2().self();
            v.y = -6.0f;
            Fonts.regularFont.setSpacing(v);
            // lightFont and titleFont are the same Font object as regularFont, so a setSpacing on
            // any of them changes all three.
            GameContext.lightFont = Fonts.regularFont;
            Fonts.titleFont = Fonts.regularFont;
        }
    }

    @Override
    public final int onDestroy() {
        if (Globals.notifier != null)
            Globals.notifier.cancelAllNotifications();
        return super.onDestroy();
    }

    public final void loadSounds() {
        // Seeding happens here at startup, before GameScreen.showRoundResult draws a random cheer
        // title.
        RandomUtil.seed = Clock.millis();
        // The first two arguments match for every sound and only slot 5 gets 0.5f last;
        // GameScreen.onEvent plays slots 8 and 2 and fades slot 5.
        Globals.sounds.loadSound(0, "sounds/click" + ".ogg", 0, 1.0f);
        Globals.sounds.loadSound(1, "sounds/click2" + ".ogg", 1, 1.0f);
        Globals.sounds.loadSound(2, "sounds/chime2" + ".ogg", 2, 1.0f);
        Globals.sounds.loadSound(3, "sounds/rustle" + ".ogg", 3, 1.0f);
        Globals.sounds.loadSound(4, "sounds/crunch" + ".ogg", 4, 1.0f);
        Globals.sounds.loadSound(5, "sounds/jump" + ".ogg", 5, 0.5f);
        Globals.sounds.loadSound(6, "sounds/coins" + ".ogg", 6, 1.0f);
        Globals.sounds.loadSound(7, "sounds/boing" + ".ogg", 7, 1.0f);
        Globals.sounds.loadSound(8, "sounds/celebration" + ".ogg", 8, 1.0f);
        Globals.sounds.loadSound(9, "sounds/ding" + ".ogg", 9, 1.0f);
        GameContext.musicPath = "music/carefree.ogg";
    }
}
