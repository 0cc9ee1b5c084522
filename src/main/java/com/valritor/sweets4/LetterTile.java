/*
 * Square tile that shows one letter. setState either sets the letter's visibility at once or, when
 * turning it on with animation, pops it in by scaling the label up from 0.05, optionally after a
 * TimedAction delay. flashing marks a pending or running pop. onEvent starts the pop when the
 * delay ends and clears flashing when the ScaleAction finishes.
 */
package com.valritor.sweets4;

class LetterTile extends SceneNode implements ActionListener{
	WrappedLabel label = null;
	boolean flashing = false;
	@Override
	public final void onEvent(Action action, SceneNode source) {
		if(Util.cast(TimedAction.class, action)!=null) {
			startFlash();
			
		}else if(Util.cast(ScaleAction.class, action)!=null) {
			flashing = false;
		}
	}
	public final LetterTile init(String text, float size, boolean active) {
		super.initNode();
		setSize(size, size, true, true);
		Sprite bg = new Sprite().withTexture(Globals.images.load("images/bg_square_place_sharp.png","",1,FramedImage.defaultFlags));
		bg.setSize(getWidth(), getHeight(), true, true);
		bg.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
		addChild(bg);
		label = new WrappedLabel().init(text, Fonts.regularFont,1f,1,false, false,0f,0f,"");
		label.setTextColor(Palette.badgeShadow);
		label.setScale( getHeight() * 0.95f / label.getHeight(),true, true);
		label.setPosition(getWidth() * 0.5f, getHeight() * 0.54f);
		addChild(label);
		setState(active,false,0);
		return this;
	}
	public final void startFlash() {
		flashing = true;
		label.setScale( 0.05f,true, true);
		ScaleAction sa = new ScaleAction().init(20f, 250, this, 23);
		
		label.setVisible(true);
		label.addAction(sa);
	}
	/**
	 * Returns the delay it scheduled, or 0 when it applied the state immediately. A tile that is
	 * already visible or flashing never re-animates. The immediate path clears running actions,
	 * which drops a pending delayed pop.
	 */
	public final int setState(boolean active, boolean animate, int startDelay) {
	
		if(!active || !animate || label.isVisible() || flashing) {
			clearHandlers();
			label.setVisible(active);
			flashing = false;
			return 0;
		}else{
			if(startDelay > 0) {
				addAction(new TimedAction().init(startDelay, 0, this,false));
				flashing = true;
			}else {
				startFlash();
			}
			return startDelay;
		}
	}
}
