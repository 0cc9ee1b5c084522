package com.valritor.sweets4;

/**
 * Told when an image that RequestLauncher started loading is ready: the sprite, or null when the
 * load failed, with the url it was asked for and the loader that reports it.
 */
interface LoadListener {
    /**
     * Implementations must check image for null before using it.
     */
    void onLoaded(FramedImage image, String url, AsyncEventSource loader);
}
