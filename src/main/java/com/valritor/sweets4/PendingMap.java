/*
 * Holds the name of a map image waiting to be loaded and loads it on demand. setPendingName queues
 * a name. load, while a name is queued, loads that image, sets its reference pixel to the negated
 * camera size, records the name as current and clears the queue.
 */
package com.valritor.sweets4;

class PendingMap {
    int state;
    Vector2 position;
    Vector2 origin;
    Glyph camera;
    FramedImage map;
    String pendingName;
    String currentName;

    public PendingMap() {
        this.state = 0;
        this.position = new Vector2().self();
        this.origin = new Vector2().self();
        this.camera = new Glyph().self();
        this.map = null;
        this.pendingName = "";
        this.currentName = "";

    }

    public final PendingMap self() {
        return this;
    }

    public final boolean isLoaded() {
        // An empty pending name means nothing is waiting, so queuing an empty name loads nothing.
        return 0 == this.pendingName.compareTo("");
    }

    public final int load() {
        if (!isLoaded()) {
            this.map = Gfx.loadImage(this.pendingName, 1, FramedImage.defaultFlags);
            this.map.setRefPixel(-this.camera.size.x, -this.camera.size.y);
            this.currentName = this.pendingName;
            this.pendingName = "";
        }
        // Returns 0 whether or not anything was loaded.
        return 0;
    }

    public final int setPendingName(final String name) {
        this.pendingName = name;
        return 0;
    }
}
