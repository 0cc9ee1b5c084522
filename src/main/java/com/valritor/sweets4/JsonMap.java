/*
 * Entries live in a SortedRedBlackMap, and the put and get variants reach entries.put and
 * entries.get. Ints, strings, floats and booleans are wrapped in their value types on the way in.
 * print walks the keys in sorted order and shares JsonParser's static prettyPrint and indentLevel
 * with nested values, so each nesting level indents one tab deeper and the level is restored on
 * exit. Equality compares the identity of the entry store, not its contents.
 */
package com.valritor.sweets4;

/**
 * JSON object value with type code 1: string keys in sorted order mapped to JSON values. The
 * getters return the given default when a key is missing.
 */
class JsonMap extends JsonValue {
	SortedRedBlackMap entries = new SortedRedBlackMap().init();

	public JsonMap init() {
		super.initValue();
		this.type = 1;
		return this;
	}

	public final JsonValue get(String key) {
		return this.entries.get(key);
	}

	public final JsonValue getValue(String key) {
		return this.entries.get(key);
	}

	public final JsonValue getRaw(String key) {
		return this.entries.get(key);
	}

	/**
	 * Here and in the typed getters below, the default applies only to a missing key. A key that
	 * holds another type is converted by that value's own asString, asInt, asFloat or asBool.
	 */
	public final String getString(String key, String defaultValue) {
		JsonValue value = this.entries.get(key);
		return value != null ? value.asString() : defaultValue;
	}

	public final int getInt(String key, int defaultValue) {
		JsonValue value = this.entries.get(key);
		return value != null ? value.asInt() : defaultValue;
	}

	public final float getFloat(String key, float defaultValue) {
		JsonValue value = this.entries.get(key);
		return value != null ? value.asFloat() : defaultValue;
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		JsonValue value = this.entries.get(key);
		return value != null ? value.asBool() : defaultValue;
	}

	public final boolean getBool(String key, boolean defaultValue) {
		return this.getBoolean(key, defaultValue);
	}

	public final void put(String key, JsonValue value) {
		this.putObject(key, value);
	}

	public final void putValue(String key, JsonValue value) {
		this.putObject(key, value);
	}

	/**
	 * put, putValue and setArray all go through putObject, which is not final and is therefore the
	 * one overridable store point for values.
	 */
	public void putObject(String key, JsonValue value) {
		this.entries.put(key, value);
	}

	public final void setArray(String key, JsonArray value) {
		this.putObject(key, value);
	}

	public void putString(String key, String value) {
		this.entries.put(key, JsonParser.fromString(value));
	}

	public final void setString(String key, String value) {
		this.putString(key, value);
	}

	public void putInt(String key, int value) {
		this.entries.put(key, JsonParser.fromInt(value));
	}

	public final void putFloat(String key, float value) {
		this.entries.put(key, new FloatValue().setValue(value));
	}

	public void putBoolean(String key, boolean value) {
		this.entries.put(key, new BoolValue().withValue(value));
	}

	public final void putBool(String key, boolean value) {
		this.putBoolean(key, value);
	}

	public final void setBoolean(String key, boolean value) {
		this.putBoolean(key, value);
	}

	public final void clear() {
		this.entries.clear();
	}

	public final int remove(String key) {
		return this.entries.remove(key);
	}

	/**
	 * True when the key is missing or holds a value of another type code.
	 */
	public final boolean lacks(String key, int type) {
		// For example, lacks(k, 1) is true unless k holds a value whose type code is 1, as a
		// JsonMap's is.
		JsonValue value = this.entries.get(key);
		return value == null || value.type != type;
	}

	public final boolean isType(String key, int type) {
		return !this.lacks(key, type);
	}

	public final MapKeyStackView keyStack() {
		return this.entries.entryIterator();
	}

	public final String toJson() {
		return this.toJsonString();
	}

	/**
	 * Type codes are compared first, so a value of another type returns false before the cast is
	 * reached.
	 */
	@Override
	public final boolean equalsValue(JsonValue value) {
		// Like JsonArray: equal only when both share the same entries.
		return value.type == this.type && this.entries == ((JsonMap) Util.cast(JsonMap.class, value)).entries;
	}

	@Override
	public final String toJsonString() {
		return this.print(true);
	}

	@Override
	public final String toDisplayString() {
		return this.print(false);
	}

	/**
	 * Prints the entries in key order, indented as JsonArray does when JsonParser.prettyPrint is on.
	 */
	final String print(boolean json) {
		// Capacity hint only: 5 plus 8 per entry, which is 29 for three entries.
		TextBuilder builder = new TextBuilder().init(5 + this.entries.size() * 8);
		builder.append("{");
		if (JsonParser.prettyPrint) {
			builder.append("\n");
			// Raised before the entries print so nested values indent one tab deeper, and lowered
			// again before the closing brace.
			++JsonParser.indentLevel;
		}
		boolean first = true;
		RedBlackKeyIterator keys = this.entries.keys().iterator();
		while (keys.hasItems()) {
			String key = keys.pop();
			// A comma goes before every key but the first, so no trailing comma is printed.
			if (first) {
				first = false;
			} else {
				builder.append(",");
				if (JsonParser.prettyPrint) {
					builder.append("\n");
				}
			}
			if (JsonParser.prettyPrint) {
				for (int i = 0; i < JsonParser.indentLevel; ++i) {
					builder.append("\t");
				}
			}
			JsonValue value = this.entries.get(key);
			builder.append(JsonParser.quote(key));
			builder.append(":");
			// Keys are always quoted as JSON. With json false, values print in their display form
			// instead.
			builder.append(json ? value.toJsonString() : value.toDisplayString());
		}
		// With pretty printing, an empty map at level 0 traces to "{", a newline, a second newline
		// and "}".
		if (JsonParser.prettyPrint) {
			builder.append("\n");
			--JsonParser.indentLevel;
			for (int j = 0; j < JsonParser.indentLevel; ++j) {
				builder.append("\t");
			}
		}
		builder.append("}");
		return builder.build();
	}
}
