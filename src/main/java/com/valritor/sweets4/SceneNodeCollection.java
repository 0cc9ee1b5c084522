/*
 * Abstract base for scene node containers: it holds an optional ProviderListener, and subclasses
 * supply the NodeEnumerator that view returns.
 */
package com.valritor.sweets4;

abstract class SceneNodeCollection {
	ProviderListener listener;

	public final SceneNodeCollection self() {
		return this;
	}

	public final SceneNodeCollection initBase() {
		return this;
	}

	public final ProviderListener getListener() {
		return this.listener;
	}

	public final void setListener(ProviderListener value) {
		this.listener = value;
	}

	public abstract NodeEnumerator createIterator();

	/**
	 * Each call builds a new enumerator through createIterator.
	 */
	public final NodeEnumerator view() {
		return this.createIterator();
	}

	SceneNodeCollection() {
		this.listener = null;
	}
}
