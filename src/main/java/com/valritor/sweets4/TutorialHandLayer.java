package com.valritor.sweets4;

/**
 * Wrapper whose active flag records whether a path or progress has been shown since the last
 * reset.
 */
class TutorialHandLayer extends SceneNode {
HandTutorialSprite bar = null;
boolean active = false;
public final TutorialHandLayer init(float w,float h) {
	super.initNode();
	setSize(w, h,true, true);
	// The bar starts hidden; reset hides it again and drops its running actions.
	bar = new HandTutorialSprite().init(Layout.screenSize() * 0.08f, 15f, this);
	addChild(bar);
	bar.setVisible(false);
	return this;
}
public final void setImage(PointList points,boolean breakable, boolean diagonal) {
	bar.drawPath(points,breakable, diagonal);
	active = true;
}
public final void setProgress(float n, float total, boolean animate) {
	bar.buildSegment(n,total,animate);
	active = true;
}
public final void reset() {
	bar.clearHandlers();
	bar.setVisible(false);
	active = false;
}
public final boolean isActive() { return active;}
}
