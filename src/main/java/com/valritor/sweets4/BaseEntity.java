package com.valritor.sweets4;

abstract class BaseEntity {
	ProviderListener listener;

	public final BaseEntity self() {
		return this;
	}

	public final BaseEntity initBase() {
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

	BaseEntity() {
		this.listener = null;
	}
}
