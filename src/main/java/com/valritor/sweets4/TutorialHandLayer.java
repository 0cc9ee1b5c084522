/*
 * Wraps one hand sprite. showPath and pointAt forward to it and set active, and reset clears
 * active. isActive therefore tells whether a hint was started since the last reset.
 */
package com.valritor.sweets4;

class TutorialHandLayer extends SceneNode {
HandTutorialSprite hand = null;
boolean active = false;
public final TutorialHandLayer init(float w,float h) {
	super.initNode();
	setSize(w, h,true, true);
	// The hand starts hidden; reset hides it again and drops its running actions.
	hand = new HandTutorialSprite().init(Layout.screenSize() * 0.08f, 15f, this);
	addChild(hand);
	hand.setVisible(false);
	return this;
}
/**
 * breakable and diagonal are passed unchanged to drawPath.
 */
public final void showPath(PointList points,boolean breakable, boolean diagonal) {
	hand.drawPath(points,breakable, diagonal);
	active = true;
}
public final void pointAt(float n, float total, boolean animate) {
	hand.pointAt(n,total,animate);
	active = true;
}
public final void reset() {
	hand.clearHandlers();
	hand.setVisible(false);
	active = false;
}
public final boolean isActive() { return active;}
}
