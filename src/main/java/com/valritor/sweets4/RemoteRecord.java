/*
 * JSON record synced with the backend's /classes endpoint for the signed-in user. The overridden
 * put methods mark each written key dirty. save creates the record with a POST while no objectId
 * is known, or else sends only the dirty keys with a PUT. loadResults takes stored state from a
 * response, sets objectId and clears the dirty flags. save and fetchUserRecords do nothing when
 * the session is not logged in.
 */
package com.valritor.sweets4;

class RemoteRecord extends JsonMap {
boolean resultsLoaded = false;
JsonMap progress = null;
DirtyKeys dirtyKeys = new DirtyKeys().init();
BackendClient appInfo = null;
String objectId = "";

public final boolean hasPromo(String promoId) {
	if (lacks("promos", 2)) {
		return false;
	}
	JsonArray promos = Util.<JsonArray>castTo(JsonArray.class, get("promos"));
	return promos.hasString(promoId);
}

public final void fetchUserRecords() {
	if (!appInfo.session.isLoggedIn()) {
		return;
	}

	QueryParams q = new QueryParams().reset();
	// The query matches records whose userId equals the session's object id.
	String where = "{\"userId\":\"" + appInfo.session.getObjectId() + "\"}";
	q.put("where", where);

	new ParseRequest().init("GET", "/classes", appInfo, q, appInfo.apiKey, "").send();
}

public final void addPromo(String promoId) {
	if (hasPromo(promoId)) {
		return;
	}

	JsonArray promos;

	if (lacks("promos", 2)) {
		promos = new JsonArray().init();
	} else {
		promos = Util.<JsonArray>castTo(JsonArray.class, get("promos"));
	}

	// Writing back through putObject marks promos dirty even when the same array was already
	// stored.
	promos.addString(promoId);
	putObject("promos", promos);
}

public final void save() {
	if (!appInfo.session.isLoggedIn()) {
		return;
	}

	JsonMap dirtyJson;

	// With no objectId, userId and an ACL readable by everyone but writable only by this user are
	// added, and the whole map is posted.
	if (objectId.length() == 0) {
		// Add user/ACL fields
		putString("userId", appInfo.session.getObjectId());
		PermissionStore perms = new PermissionStore().setup();
		perms.setReadAll(true);
		perms.setWrite(appInfo.session.getObjectId(), true);
		putObject("ACL", perms);

		// Create record
		new ParseRequest().init("POST", "/classes", appInfo, null, appInfo.apiKey, "").sendBody(toJson(), "application/json;charset=utf-8", "utf8");
	} else {
		// Collect dirty keys & their values
		dirtyJson = new JsonMap().init();
		String key;
		for (KeyIterator it = dirtyKeys.keys().keyIterator(); it.hasNext(); ) {
			key = it.nextKey();
			// Keys marked false are skipped; when nothing is dirty, no request is sent.
			if (dirtyKeys.get(key)) {
				dirtyJson.entries.put(key, entries.get(key));
			}
		}

		if (dirtyJson.entries.size() == 0) {
			return;
		}

		// Update record
		new ParseRequest().init("PUT", "/classes", appInfo, null, appInfo.apiKey, objectId).sendBody(dirtyJson.toJson(), "application/json;charset=utf-8", "utf8");
	}
}

public final void markDirty(String fieldName, boolean flag) {
	dirtyKeys.set(fieldName, flag);
}

public final void adoptObjectId(JsonMap json) {
	// A missing objectId yields an empty string, so the next save posts a new record.
	objectId = json.getString("objectId", "");
	dirtyKeys.clear();
}

@Override
public final void putObject(String name, JsonValue value) {
	super.putObject(name, value);
	markDirty(name, true);
}

@Override
public final void putBoolean(String name, boolean value) {
	super.putBoolean(name, value);
	markDirty(name, true);
}

@Override
public final void putInt(String name, int value) {
	super.putInt(name, value);
	markDirty(name, true);
}

@Override
public final void putString(String name, String value) {
	super.putString(name, value);
	markDirty(name, true);
}

public final RemoteRecord init(BackendClient appInfo) {
	super.init();
	this.appInfo = appInfo;
	return this;
}

public final void reset() {
	clear();
	dirtyKeys.clear();
	objectId = "";
	progress = null;
	resultsLoaded = false;
}

public final void loadResults(JsonMap paramsJson) {
	// Check results
	if (paramsJson.lacks("results", 2)) {
		return;
	}
	// This is set once results is present, even when it holds no records.
	resultsLoaded = true;

	// Ensure we have at least one result
	JsonArray results = Util.<JsonArray>castTo(JsonArray.class, paramsJson.get("results"));
	if (results.values.size() == 0) {
		return;
	}

	// Copy data from first result
	JsonMap json = Util.<JsonMap>castTo(JsonMap.class, results.values.first());
	if (json == null) {
		return;
	}
	// The first result's entries replace the record's own and its objectId is adopted, so the
	// loaded state starts with no dirty keys.
	entries = json.entries;
	adoptObjectId(json);
	dirtyKeys.clear();

	// Decode progress field
	if (lacks("progress", 5)) {
		return;
	}
	// progress is stored as JSON text; a parse that gives null or type -1 leaves progress as it
	// was.
	JsonValue jsonProgress = JsonParser.parse(get("progress").asString());
	if (jsonProgress == null) {
		return;
	} else if (jsonProgress.type == -1) {
		return;
	}
	progress = Util.<JsonMap>castTo(JsonMap.class, jsonProgress);
}

public final boolean isResultsLoaded() {
	return resultsLoaded;
}
}
