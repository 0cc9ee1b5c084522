/*
 * Caches images by key. load returns the stored image when the key is present and otherwise calls
 * loadNew, which reads the file and stores it; loadImage and loadTexture forward to load.
 */
package com.valritor.sweets4;

class ImageCache extends ImageMap {
	public final ImageCache reset() {
		super.initMap();
		return this;
	}
	
	public final FramedImage load(String key, String path, int mode, int flags) {
		if (containsKey(key))
			return get(key);
		return this.loadNew(key, path, mode, flags);
	}
	
	public final FramedImage loadImage(String key, String path, int mode, int flags) {
		return load(key, path, mode, flags);
	}
	
	public final FramedImage loadTexture(String key, String path, int mode, int flags) {
		return load(key, path, mode, flags);
	}
	
	public final FramedImage loadNew(String key, String path, int mode, int flags) {
		// An empty path means the key is used as the file path.
		if (path.length() == 0)
			path = key;
		FramedImage image = Gfx.loadImage(path, mode, flags);
		if (image != null) {
			put(key, image);
			return image;
		}
		// A failed load is logged and not stored, so a later call for the same key tries the file
		// again.
		Util.log(("ERROR: image not found " + path));
		return null;
	}
}
