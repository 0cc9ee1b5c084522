/*
 * Holds the user's record as a JsonMap and keeps its session token in step with a SessionStore.
 * init seeds the map with the stored token. onLogin replaces the map with the server's record and
 * saves its token. It then makes sure the record lists the backend's market and matches the
 * subscription mode, sending only the changed fields in a PUT to /users before fetching user
 * records and /config. A user counts as logged in while objectId is non-empty.
 */
package com.valritor.sweets4;

class UserSession {
	public UserSession() {
	}

	public final UserSession init(BackendClient client, SessionStore store) {
		tokenStore = store;
		backend = client;
		sessionData = new JsonMap().init();
		sessionData.setString("sessionToken", tokenStore.getSessionToken());
		return this;
	}

	JsonMap sessionData = null;
	SessionStore tokenStore = null;
	BackendClient backend = null;

	/**
	 * Replaces the map, token included, but leaves the token saved in tokenStore.
	 */
	public final void clear() {
		sessionData = new JsonMap().init();
		backend.users.reset();
	}

	public final String getEmail() {
		return sessionData.getString("email", "");
	}

	public final String getObjectId() {
		return sessionData.getString("objectId", "");
	}

	public final void onLogin(JsonMap json) {
		sessionData = json;
		setSessionToken(json.getString("sessionToken", ""));
		// Without an objectId nothing is sent, though the token, even an empty one, has already
		// been saved.
		if (!isLoggedIn())
			return;
		// fields that changed and have to be sent to the server
		JsonMap changes = new JsonMap().init();
		// A markets value that is not an array is replaced by a new array holding only this
		// market.
		if (sessionData.entries.contains("markets")) {
			JsonArray jsonarray = (JsonArray) Util.cast(JsonArray.class, sessionData.get("markets"));
			if (jsonarray != null) {
				if (!jsonarray.contains(backend.marketId)) {
					jsonarray.add(backend.marketId);
					changes.setArray("markets", jsonarray);
				}
			}
			else {
				jsonarray = new JsonArray().init();
				jsonarray.add(backend.marketId);
				sessionData.setArray("markets", jsonarray);
				changes.setArray("markets", jsonarray);
			}
		}
		else {
			JsonArray jsonarray3 = new JsonArray().init();
			jsonarray3.add(backend.marketId);
			sessionData.setArray("markets", jsonarray3);
			changes.setArray("markets", jsonarray3);
		}
		// listMode 0 leaves listSubscriber alone; 1 sets it true and any other value sets it
		// false.
		if (backend.listMode != 0) {
			boolean subscribed = backend.listMode == 1;
			if (subscribed != sessionData.getBoolean("listSubscriber", false)) {
				sessionData.setBoolean("listSubscriber", subscribed);
				changes.setBoolean("listSubscriber", subscribed);
			}
		}
		if (changes.entries.size() > 0) {
			HttpRequestTask httprequesttask = (new ParseRequest()).init("PUT", "/users", backend, null, "", getObjectId());
			// This is added after the size check, so updateLists alone never triggers a PUT.
			changes.setBoolean("updateLists", true);
			httprequesttask.sendBody(changes.toJson(), "application/json;charset=utf-8", "utf8");
		}
		backend.users.fetchUserRecords();
		(new ParseRequest()).init("GET", "/config", backend, null, "", "").send();
	}

	public final boolean isEmailVerified() {
		return sessionData.getBoolean("emailVerified", false);
	}

	public final boolean isLoggedIn() {
		return sessionData.getString("objectId", "").length() > 0;
	}

	public final String getSessionToken() {
		return sessionData.getString("sessionToken", "");
	}

	public final void setSessionToken(String s) {
		sessionData.setString("sessionToken", s);
		tokenStore.setSessionToken(s);
		tokenStore.save();
	}
}
