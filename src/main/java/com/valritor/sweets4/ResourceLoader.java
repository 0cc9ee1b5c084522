/*
 * Loads an image from a URL in the background and hands the result to a LoadListener. configure
 * must run first: it sets the device, the resolved path, the frame width and height and the
 * callback. start registers this loader with AsyncEvents and begins loading. run waits until the
 * loader is not busy, then unregisters and calls back with a FramedImage built from the data, or
 * with null when loading did not succeed.
 */
package com.valritor.sweets4;

class ResourceLoader extends AsyncLoader implements AsyncEventSource {
    String url = "";
    int width = 0;
    int height = 0;
    LoadListener callback = null;

    @Override
    public final void run() {
        if(this.isBusy()) {
            return;
        }

        AsyncEvents.unregister(this);
        if(this.succeeded) {
            // The data is prepared before the FramedImage is built from it with the configured
            // width and height.
            this.data.prepare();
            FramedImage image = new FramedImage().self().initFrames(this.data, this.width, this.height);
            this.callback.onLoaded(image, this.url, this);
        } else {
            this.callback.onLoaded(null, this.url, this);
        }

    }

    @Override
    public final void start() {
        // Registration comes before super.start, so this loader is registered by the time loading
        // begins.
        AsyncEvents.register(this);
        super.start();
    }

    public final ResourceLoader configure(String url, int width, int height, LoadListener callback) {
        super.initLoader();
        this.device = Gfx.getDevice();
        this.url = url;
        this.path = PathUtil.resolveUrl(url);
        this.width = width;
        this.height = height;
        this.callback = callback;
        return this;
    }
}
