package com.valritor.sweets4;

class RemoteConfig extends JsonMap {
BackendClient appInfo = null;
ObjectMap promoMap = null;
boolean loaded = false;

public final RemoteConfig init(BackendClient appInfo) {
	super.init();
	this.appInfo = appInfo;
	promoMap = new ObjectMap().init();
	return this;
}

/**
 * Nothing changes unless "params" is present; its entries then replace this map's own.
 */
public final void load(JsonMap paramsJson) {
	JsonMap json;

	// Load params
	if (paramsJson.lacks("params", 1)) {
		return;
	}
	loaded = true;
	json = Util.<JsonMap>castTo(JsonMap.class, paramsJson.get("params"));
	entries = json.entries;

	// Process promos
	JsonArrayIterator promoIt;
	JsonMap promoJson;
	JsonArray promoArray;
	String promoId;

	if (lacks("promos", 2)) {
		return;
	}

	promoArray = Util.castTo(JsonArray.class, get("promos"));
	promoIt = promoArray.values.iterator();
	// A promo is kept only when it is an object, its appId equals the api key, its id is
	// non-empty, and, if it lists markets, they include marketId. Later promos with the same id
	// overwrite earlier ones.
	while (promoIt.hasNext()) {
		promoJson = Util.<JsonMap>castTo(JsonMap.class, promoIt.next());
		if (promoJson == null) {
			continue;
		}

		if (promoJson.getString("appId", "").compareTo(appInfo.apiKey) != 0) {
			continue;
		}

		promoId = promoJson.getString("id", "");
		if (promoId.length() == 0) {
			continue;
		}

		if (!promoJson.lacks("markets", 2)) {
			JsonArray markets = Util.<JsonArray>castTo(JsonArray.class, promoJson.get("markets"));
			if (!markets.hasInt(appInfo.marketId)) {
				continue;
			}
		}

		promoMap.put(promoId, promoJson);
	}
}

public final boolean isLoaded() {
	return loaded;
}
}
