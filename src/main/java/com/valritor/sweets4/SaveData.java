/*
 * Game state kept as a JSON map. load builds it from Engine.loadState text, and commit writes it
 * back through Engine.saveState. The "ver" key holds a version number.
 */
package com.valritor.sweets4;

// game state container
class SaveData extends JsonMap {

	public static SaveData load() {

		String text = Engine.loadState();

		SaveData data = new SaveData().reset();
		// Empty stored text yields an empty map; otherwise the parsed map's entries are adopted.
		if (text.length() > 0) {
			JsonMap saved = (JsonMap) Util.cast(
					JsonMap.class, JsonParser.parse(text));
			data.entries = saved.entries;
		}
		return data;
	}

	public final void setVersion(int value) {
		putInt("ver", value);

	}

	public final SaveData reset() {
		super.init();
		return this;

	}

	/**
	 * With advanceVersion, "ver" goes for example from 4 to 5 before saving. A missing "ver"
	 * counts as 0, so the first advance stores 1.
	 */
	public final void commit(boolean advanceVersion) {
		if (advanceVersion) {
			putInt("ver",
					getInt("ver", 0) + 1);
		}

		Engine
				.saveState(toJson());
	}

	public final int getVersion() {
		return getInt("ver", 0);
	}

}
