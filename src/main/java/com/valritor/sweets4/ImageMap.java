package com.valritor.sweets4;

import java.util.TreeMap;

/**
 * Images by key, in String order: ImageCache's store.
 */
class ImageMap {
	/**
	 * TreeMap keeps keys sorted and rejects null keys.
	 */
	TreeMap<String, FramedImage> images = new TreeMap<String, FramedImage>();

	/**
	 * Empties the map so it can be reused.
	 */
	public final ImageMap initMap() {
		images.clear();
		return this;
	}

	public final boolean containsKey(String key) {
		return images.containsKey(key);
	}

	public final FramedImage get(String key) {
		return images.get(key);
	}

	// True for a new key; an existing key gets the new image.
	public final boolean put(String key, FramedImage image) {
		return images.put(key, image) == null;
	}
}
