package com.valritor.sweets4;

abstract class GameContext {
	static int storeId;
	static String[] storeUrls;
	static String[] appIds;
	static String[] prefixes;
	static RewardedAdManager promo;
	static boolean hadPurchase;
	static boolean ratePromptShown;
	static Font lightFont;
	static String musicPath;
	static int clickSound;
	static int selectSound;
	static int wordSound;
	static int soundTile;
	static int coinSound;
	static int adFrequency;
	static int firstAdIn;
	static int adCountdown;
	static boolean networkAds;
	static int ratingMode;

	/**
	 * Makes the host that MonkeyGame has just built the engine's host; the app needs it
	 * before it is created.
	 */
	public static void init() {
		Engine.host = BaseEngine.getInstance();
		// Needs AndroidEngine's activity to exist, because the server address comes from its
		// string resources.
		RewardedAdManager.baseUrl = AndroidEngine.get().getActivity().getString(R.string.server_url);
	}

	/**
	 * Creates the app, which installs itself as the engine's listener; the host's start() then
	 * runs its onCreate.
	 */
	public static void boot() {
		new GameLauncher().setup();
	}
}
