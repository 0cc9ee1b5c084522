package com.valritor.sweets4;

class SpriteList extends SubtractFunction {
	public final SpriteList init4() {
		super.init();
		return this;
	}
	public final void addSprite(int id, String name, int flags, float speed) {
		// Loads the sprite by name and stores it under id with put.
		put(id, new TweenParams().set(AssetBridge.loadSprite(name), flags, speed));
	}
}
