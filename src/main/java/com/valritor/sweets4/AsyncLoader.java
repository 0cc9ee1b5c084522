package com.valritor.sweets4;

/**
 * Loads the image at path through device on its own thread; succeeded and data hold the result
 * once isBusy() is false.
 */
class AsyncLoader extends Request {
    Canvas device;
    String path;
    boolean succeeded;
    BitmapImage data;

    public final AsyncLoader initLoader() {
        return this;
    }

    @Override
    void execute() {
        // data is null exactly when succeeded is false.
        this.data = this.device.loadImage(this.path);
        this.succeeded = this.data != null;
    }
}
