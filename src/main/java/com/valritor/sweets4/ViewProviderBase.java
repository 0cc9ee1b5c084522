package com.valritor.sweets4;

abstract class ViewProviderBase {
	ProviderListener listener;

	public final ViewProviderBase self() {
		return this;
	}

	public final ProviderListener getListener() {
		return this.listener;
	}

	public final void setListener(ProviderListener value) {
		this.listener = value;
	}

	public abstract ViewProvider createView();

	/**
	 * Asks the subclass on every call; nothing is cached here.
	 */
	public final ViewProvider view() {
		return this.createView();
	}

	ViewProviderBase() {
		this.listener = null;
	}
}
