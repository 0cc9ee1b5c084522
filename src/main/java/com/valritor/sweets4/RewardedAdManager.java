/*
 * Fetches a JSON config over HTTP, applies its settings to GameContext and GameState, and chooses
 * which ad to show. load sends a GET to baseUrl plus path. onResponse passes a 200 reply to
 * parseConfig, and calls GameState.ensureBonusScheduled whatever the status. selectAd picks from
 * the parsed ads, and the getters read the chosen currentAd. Hide counters are stored in
 * Globals.saveData under each adId and committed, so they persist with the saved state.
 */
package com.valritor.sweets4;

class RewardedAdManager implements HttpResponseListener {

	static String baseUrl;

	String path = "";
	/**
	 * Starts at -1 so the first load returns 0.
	 */
	int requestCount = -1;
	HttpRequestTaskList pendingRequests = new HttpRequestTaskList().reset();

	boolean loaded = false;

	JsonMapList ads = null;
	JsonMap currentAd = null;
	JsonMap config = null;

	@Override
	public final void onResponse(HttpRequestTask request) {
		// The matching pending slot is set to null and its index is used in the log; requestId
		// stays 0 when no slot matches.
		int requestId = 0;
		for (int i = 0; i < pendingRequests.getSize(); i++) {
			if (pendingRequests.get(i) == request) {
				pendingRequests.set(i, null);
				requestId = i;
				break;
			}
		}

		if (request.getStatusCode() != 200) {
			Util.log("Error in req:" + String.valueOf(requestId) + " status: "
					+ String.valueOf(request.getStatusCode()));
		} else {
			parseConfig(request.getResponseText());
		}
		GameState.ensureBonusScheduled();

	}

	public final RewardedAdManager setPath(String url) {
		this.path = url;
		return this;
	}

	public final int getReward() {
		int reward = 0;
		if (currentAd != null) {
			reward = currentAd.getInt("reward", 0);
		}
		return reward;
	}

	public final String getText() {
		return (currentAd != null) ? currentAd.getString("text_"
				+ String.valueOf(Globals.language), "") : "";
	}

	public final String getTitle() {
		return (currentAd != null) ? currentAd.getString("title_"
				+ String.valueOf(Globals.language), "") : "";
	}

	public final String getAppId() {
		return (currentAd != null) ? currentAd.getString("appId", "") : "";
	}

	// returning true means that an ad can be shown (a valid ad object is
	// available)
	public final boolean selectAd() {
		// Nothing can be chosen until parseConfig has read an ads array.
		if (!loaded) {
			return false;
		}

		boolean selected = false;
		boolean updateCache = false;
		int maxPrio = -1, maxIdx = -1;
		// The highest valid priority wins, and ties keep the earliest ad because the comparison is
		// strict. For example, priorities 3, 5, 5 pick index 1. An ad without a priority counts as
		// -1, and since maxPrio starts at -1 such an ad never wins.
		for (int i = 0; i < ads.getSize(); i++) {
			JsonMap ad = ads.get(i);
			String adId = ad.getString("adId", "");
			if (adId.length() == 0) {
				continue;
			}

			// a hidden ad is skipped and its hide counter counts down
			int hideCount = Globals.saveData.getInt(adId, 0);
			if (hideCount > 0) {
				Globals.saveData.putInt(adId, hideCount - 1);
				// Each pass counts a hidden ad down by one. A count of 5 keeps the ad skipped for
				// five selectAd calls, and it is eligible again on the sixth.
				updateCache = true;
				continue;
			}
			int adPrio = ad.getInt("priority", -1);

			if (adPrio > maxPrio && isValidAd(ad)) {
				selected = true;
				maxIdx = i;
				maxPrio = adPrio;
			}
		}

		// Saved once after the loop, and only when a counter changed.
		if (updateCache) {
			Globals.saveData.commit(false);
		}
		// When nothing is selected, currentAd keeps its previous value.
		if (selected) {
			currentAd = ads.get(maxIdx);
			return true;
		}

		return false;
	}

	public final String getIcon() {
		String icon = "";
		if (currentAd != null) {
			icon = currentAd.getString("icon", "");
			if (icon.length() == 0) {
				return "";
			}
			// The check is case-insensitive, so "HTTP" and "https" both count as absolute.
			if (!icon.toLowerCase().startsWith("http")) {
				// relative path on the ad server
				icon = baseUrl + icon;
			}
		}
		return icon;
	}

	public final int load() {
		requestCount = requestCount + 1;

		// Each load adds exactly one entry, so the request's index in pendingRequests equals the
		// returned number.
		HttpRequestTask request = new HttpRequestTask().open("GET", baseUrl
				+ path, this);
		pendingRequests.add(request);
		request.send();
		return requestCount;
	}

	/**
	 * An ad needs an appId plus a title and text in the current language, read from keys such as
	 * "title_2" when Globals.language is 2.
	 */
	public final boolean isValidAd(JsonMap ad) {
		if (ad.getString("appId", "").length() == 0) {
			return false;
		}
		if (ad.getString("title_" + String.valueOf(Globals.language), "").length() == 0) {
			return false;
		}
		if (ad.getString("text_" + String.valueOf(Globals.language), "").length() == 0) {
			return false;
		}
		return true;
	}

	public final void parseConfig(String text) {
		// strip a UTF-8 byte order mark
		String s = Util.replace(text,
				String.valueOf('\ufeff'), "");
		JsonValue data = JsonParser.parse(s);
		// A parsed value of type -1 is treated as a failure and leaves config and ads unchanged.
		if (data.type == 0 - 1) {
			Util.log("JSON error parsing cloud config data");
			return;
		}

		config = (JsonMap) Util.cast(JsonMap.class, data);
		// Each setting changes only when its key is present. firstAdIn also resets adCountdown to
		// the same value.
		if (config.entries.contains("ratingMode")) {
			GameContext.ratingMode = config.getInt("ratingMode",
					GameContext.ratingMode);
		}

		if (config.entries.contains("adFrequency")) {
			GameContext.adFrequency = config.getInt(
					"adFrequency", GameContext.adFrequency);
		}

		if (config.entries.contains("firstAdIn")) {
			GameContext.adCountdown = GameContext.firstAdIn = config.getInt(
					"firstAdIn", GameContext.firstAdIn);
		}

		if (config.entries.contains("networkAds")) {
			GameContext.networkAds = config.getBool("networkAds",
					GameContext.networkAds);
		}

		if (config.entries.contains("startCoins")) {
			GameState.startCoins = config.getInt("startCoins",
					GameState.startCoins);
		}
		if (config.entries.contains("periodicBonus")) {
			GameState.bonusCoins = config.getInt(
					"periodicBonus", GameState.bonusCoins);
		}
		if (config.entries.contains("bonusFreq")) {
			GameState.bonusHours = config.getInt("bonusFreq",
					GameState.bonusHours);
		}

		// The settings above are applied even when the ads array is missing or unreadable; in that
		// case loaded keeps its old value.
		if (!config.entries.contains("ads")) {
			Util.log("No ad data found");
			return;
		}
		JsonArray adArr = (JsonArray) Util.cast(
				JsonArray.class, config.getValue("ads"));

		if (adArr == null) {
			Util.log("Cannot read ad data array");
			return;
		}
		// A successful parse replaces the ad list instead of appending to it.
		ads = new JsonMapList().reset();
		JsonArrayIterator iter = adArr.values.iterator();
		while (iter.hasNext()) {
			ads.add((JsonMap) Util.cast(JsonMap.class, iter.next()));
		}
		loaded = true;
	}

	/**
	 * Hides the current ad for 10000 selectAd passes; a missing adId falls back to the key
	 * "ad_id".
	 */
	public final void hideAdLong() {
		if (currentAd != null) {
			Globals.saveData.putInt(currentAd.getString("adId", "ad_id"),
					10000);
			Globals.saveData.commit(false);
		}
	}

	/**
	 * Hides the current ad for 5 passes, using the same key fallback.
	 */
	public final void hideAdBriefly() {
		if (currentAd != null) {
			Globals.saveData.putInt(currentAd.getString("adId", "ad_id"), 5);
			Globals.saveData.commit(false);
		}
	}

}
