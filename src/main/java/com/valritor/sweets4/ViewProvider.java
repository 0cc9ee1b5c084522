package com.valritor.sweets4;

/**
 * Provides a view and reports whether it is ready.
 */
abstract class ViewProvider {
    public final ViewProvider self() {
        return this;
    }

    public abstract SceneNode getView();

    public abstract boolean isReady();
}
