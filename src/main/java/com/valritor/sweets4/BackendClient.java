/*
 * Client for a REST-style backend. Each call builds a ParseRequest with this object as its
 * listener. onResponse parses the reply into a JSON map, then sends 2xx statuses to onSuccess and
 * all others to onError. onSuccess updates the session, the user record or the remote config
 * depending on path and method, then forwards the call to every registered NetListener. onError
 * forwards in the same way. init must run first, because it creates the storage, session, record
 * and config objects that the other methods use.
 */
package com.valritor.sweets4;

class BackendClient implements HttpResponseListener, NetListener {

	@Override
	public final void onResponse(HttpRequestTask request) {
		ParseRequest req = (ParseRequest) Util
				.cast(ParseRequest.class, request);
		if (req == null) { // not a request of this client
			return;
		}

		JsonValue val = JsonParser.parse(req.getResponseText());

		JsonMap mapVal = (val != null) ? (JsonMap) Util.cast(
				JsonMap.class, val) : null;

		// A reply that is not a JSON map is reported with code -2 before the status code is looked
		// at.
		if (mapVal == null) {
			onError(req, -2, "response text is not a JSON string");
			return;
		}

		// Integer division groups statuses by their hundreds: 201/100 = 2 succeeds, while 404/100
		// = 4 fails. On failure, the code and message come from the body and default to -1 and
		// "unknown error".
		if (req.getStatusCode() / 100 == 2) {
			onSuccess(req, mapVal);
		} else {
			onError(req, mapVal.getInt("code", -1),
					mapVal.getString("error", "unknown error"));
		}
	}

	UserSession session = null;
	RemoteRecord users = null;
	String apiKey = "";
	int requestCounter = 0;
	String serverUrl = "";
	String applicationId = "";
	int marketId = 0;
	SessionStore storage = null;
	RemoteConfig configStore = null;
	ListenerList listeners = new ListenerList().init();
	boolean signInPrompted = false;
	boolean emailPromptShown = false;

	public final BackendClient init(String applicationId,
			String serverUrl, String lastModified, int marketId, String apiKey,
			String[] lastModifiers) {

		this.serverUrl = serverUrl;
		this.applicationId = applicationId;
		this.marketId = marketId;
		this.apiKey = apiKey;

		storage = new SessionStore().load();
		session = new UserSession().init(this, storage);
		users = new RemoteRecord().init(this);
		configStore = new RemoteConfig().init(this);
		// A nonempty stored token sends /users/me, and its success reaches onSuccess, which calls
		// session.onLogin.
		if (session.getSessionToken().length() > 0) {
			// restore the stored session
			new ParseRequest().init("GET", "/users/me", this,
					null, "", "").send();
		}
		return this;
	}

	public final void addListener(NetListener listener) {
		listeners.add(listener);
	}

	public final String getApiKey() {
		return apiKey;
	}

	public final JsonMap getUser() {
		// Returns null until the session is logged in and the record has loaded. After that it
		// lazily creates an empty progress map, so a logged-in, loaded user always gets a map.
		if (!isLoggedIn() || !users.isResultsLoaded()) {
			return null;
		}

		if (users.progress == null) {
			users.progress = new JsonMap().init();
		}
		return users.progress;
	}

	/**
	 * -1 means no user data is available; a loaded user without "ver" gives 0.
	 */
	public final int getVersion() {
		JsonMap user = getUser();
		if (user != null) {
			return user.getInt("ver", 0);
		}
		return -1;
	}

	public final JsonMap getSubObject(String key) {
		JsonMap user = getUser();
		if (user != null) {
			// Returns null when isType(key, 1) holds; otherwise it returns the stored value cast
			// to JsonMap.
			return user.isType(key, 1) ? null
					: (JsonMap) Util.cast(JsonMap.class, user.getValue(key));
		}
		return null;
	}

	public final boolean isLoggedIn() {
		return session.isLoggedIn();
	}

	@Override
	public final void onSuccess(ParseRequest request, JsonMap responseData) {

		String path = request.path;
		// Paths are matched exactly. /users logs in only after a POST, and /classes acts only when
		// subPath equals apiKey.
		if (path.compareTo("/users/me") == 0) {
			session.onLogin(responseData);
		} else if (path.compareTo("/users") == 0) {
			if (request.method.compareTo("POST") == 0) {
				session.onLogin(responseData);
			}
		} else if (path.compareTo("/login") == 0) {
			session.onLogin(responseData);
		} else if (path.compareTo("/logout") == 0) {
			session.setSessionToken("");
			session.clear();
		} else if (path.compareTo("/classes") == 0) {
			if (request.subPath.compareTo(apiKey) == 0) {
				String method = request.method;
				// GET loads the remote results, a successful PUT clears dirtyKeys, and POST adopts
				// the object id from the reply.
				if (method.compareTo("GET") == 0) {
					// pull remote data
					users.loadResults(responseData);
				} else if (method.compareTo("PUT") == 0) {
					users.dirtyKeys.clear();
				} else if (method.compareTo("POST") == 0) {
					users.adoptObjectId(responseData);
				}
			}
		} else if (path.compareTo("/config") == 0) {
			configStore.load(responseData);
		}

		// Listeners are told after this client has already updated its own state.
		for (LinkIterator iter = listeners.iterator(); iter
				.hasNext();) {
			(iter.next()).onSuccess(request, responseData);
		}
	}

	public final void login(String username, String password) {
		QueryParams headers = new QueryParams().reset();
		headers.put("username", username);
		headers.put("password", password);

		new ParseRequest().init("GET", "/login", this,
				headers, "", "").send();
	}

	public final void removeListener(NetListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Requires a logged-in session. Sends a PUT to /users with the session's objectId as subPath,
	 * setting emailVerified to false and emailVerifyToken to empty.
	 */
	public final boolean pushPendingUser() {
		if (!session.isLoggedIn()) {
			return false;
		}

		JsonMap item = new JsonMap().init();
		item.putBool("emailVerified", false);
		item.putString("emailVerifyToken", "");

		new ParseRequest()
				.init("PUT", "/users", this, null, "",
						session.getObjectId())
				.sendBody(item.toJson(),
						"application/json;charset=utf-8", "utf8");
		return true;
	}

	@Override
	public final void onError(ParseRequest request, int errorCode,
			String responseData) {
		if (((request.path.compareTo("/users/me") == 0) && errorCode == 209)) {
			// the stored session is no longer valid
			session.setSessionToken("");
		}

		for (LinkIterator iter = listeners.iterator(); iter
				.hasNext();) {
			(iter.next()).onError(request, errorCode, responseData);
		}
	}

	public final void requestPasswordReset(String email) {
		JsonMap data = new JsonMap().init();
		data.putString("email", email);

		new ParseRequest()
				.init("POST", "/requestPasswordReset", this, null, "", "")
				.sendBody(data.toJson(),
						"application/json;charset=utf-8", "utf8");
	}

	/**
	 * Serializes the whole user map into the record's "progress" string and saves it; returns
	 * false when getUser gives null.
	 */
	public final boolean saveProgress() {
		JsonMap data = getUser();
		if (data != null) {
			users.putString("progress", data.toJson());
			users.save();
			return true;
		}
		return false;
	}

	/**
	 * Changes only the in-memory user map; saveProgress is what writes it into the record.
	 */
	public final boolean setVersion(int value) {
		JsonMap data = getUser();
		if (data != null) {
			data.putInt("ver", value);
			return true;
		}
		return false;
	}

	public final boolean setUser(String key, JsonMap graph) {
		JsonMap data = getUser();
		if (data != null) {
			data.putValue(key, graph);
			return true;
		}
		return false;
	}

	/**
	 * 0 means no choice has been made yet.
	 */
	int listMode = 0;

	// 1 - subscribe, 2 - unsubscribe
	public final void setNewsSubscription(boolean value) {
		listMode = value ? 1 : 2;
	}

	public final void register(String username, String password) {
		JsonMap data = new JsonMap().init();
		data.putString("username", username);
		// The username is also sent as the email.
		data.putString("email", username);
		data.putString("password", password);

		// lang is left out when the language name is empty.
		if (Globals.currentLanguageName(false).length() > 0) {
			data.putString("lang",
					Globals.currentLanguageName(false));
		}

		// markets holds just this client's marketId, and listSubscriber is added only in list mode
		// 1.
		JsonArray markets = new JsonArray().init();
		markets.addInt(marketId);

		data.putValue("markets", markets);
		data.putBool("updateLists", true);
		if (listMode == 1) {
			data.putBool("listSubscriber", true);
		}

		new ParseRequest()
				.init("POST", "/users", this, null, "", "")
				.sendBody(data.toJson(),
						"application/json;charset=utf-8", "utf8");
	}

	public final int getSignInPromptCount() {
		return storage.getSignInPromptCount();
	}

	/**
	 * Saves storage right away so the new count persists.
	 */
	public final void setSignInPromptCount(int state) {
		storage.setSignInPromptCount(state);
		storage.save();
	}
}
