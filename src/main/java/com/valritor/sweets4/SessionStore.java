/*
 * Holds the backend session as a JSON map stored under the backend key, Base64 and IntArrayCipher
 * coded. load must run before the getters and setters, and save commits the coded text.
 */
package com.valritor.sweets4;

class SessionStore {
JsonMap session = null;

public final SessionStore load() {
	String text = Util.bytesToString(IntArrayCipher.decode(Base64Codec.decode(Globals.saveData.getString("backend", ""))));
	// Empty stored text becomes an empty map.
	if (text.length() == 0) {
		text = "{}";
	}
	session = Util.<JsonMap>castTo(JsonMap.class, JsonParser.parse(text));
	return this;
}

public final String getSessionToken() {
	return session.getString("pt", "");
}

public final void setSessionToken(String pt) {
	session.putString("pt", pt);
}

public final void save() {
	String encrypted = Base64Codec.encode(IntArrayCipher.decodeDefault(Util.stringToBytes(session.toJson())));
	Globals.saveData.putString("backend", encrypted);
	Globals.saveData.commit(false);
}

public final int getSignInPromptCount() {
	return session.getInt("sc", 0);
}

public final void setSignInPromptCount(int score) {
	session.putInt("sc", score);
}
}
