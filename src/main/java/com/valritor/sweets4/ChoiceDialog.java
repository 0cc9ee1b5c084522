/*
 * Full-screen modal overlay. init builds a tinted background, a container holding the close icon
 * and an iconHolder for content, and two fade tweens. show attaches the dialog to a layer, and
 * hide or dismiss detaches it, either at once or after the background fade ends in onEvent. The
 * accepting flag is true before the first show, while an animated show runs, and after a hide.
 * isHandled returns it unless a close input triggers dismiss. init must run before show or hide,
 * which use the nodes and tweens it creates.
 */
package com.valritor.sweets4;

abstract class ChoiceDialog extends SceneNode implements InputHandler, ActionListener{
	SelectionListener listener = null;
	boolean active  = false;
	Sprite background = null;
	SceneNode container = null;
	SceneNode iconHolder = null;
	Sprite icon = null;
	AlphaAction showTween = null;
	AlphaAction hideTween = null;
	/**
	 * The key, button and open-popup checks, and a touch on the close icon, each dismiss the
	 * dialog and return true. Otherwise the result is the accepting flag.
	 */
	@Override
	public boolean isHandled() {
		if(InputAccess.getKeyState(27) != 0 ||
				InputAccess.getButtonState(6, 0) != 0 ||
				Globals.app.hasPopup(false)) {
			dismiss();
			return true;
		}
		if(InputAccess.getTouchState(0) != 0 && icon.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
			dismiss();
			return true;
		}
		return accepting;
	}
	/**
	 * Tween completion callback, matched by identity. The end of the show fade reveals the
	 * container and clears accepting. The end of the hide fade does the same teardown as
	 * hide(false).
	 */
	@Override
	public final void onEvent(Action action, SceneNode source) {
		if(action == showTween) {
			container.setVisible(true);
			accepting = false;
		}else if(action == hideTween) {
			setVisible(false);
			if(getParent()!=null) {
				getLayer().unregisterInputHandler(this);
				getParent().removeChild(this);
			}
		}
		
	}
	boolean shown = false;
	boolean accepting = true;
	/**
	 * important tints the background. move chooses between two layouts. In one, a labelled round
	 * close button sits at 80% of the height and iconHolder fills the space above it. In the
	 * other, a small cross sits in the top-right corner and iconHolder covers 85% of the height,
	 * centred.
	 */
	public final ChoiceDialog init(boolean important, boolean move, SelectionListener listener){
		super.initNode();
		this.listener = listener;
		active  = important;
		// Size comes from Engine.getScreenWidth and Engine.getScreenHeight as shown.
		setSize(Engine.getScreenWidth(), Engine.getScreenHeight(),true, true);
		setAnchor(0,0);
		setVisible(false);
		background = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png","",1,FramedImage.defaultFlags));
		background.setSize(getWidth(), getHeight(), true, true);
		background.setAnchor(0, 0);
		addChild(background);
		if(important)background.setTintFromArray(Tints.important);
		
		container= new SceneNode().initNode(); 
		container.setSize(getWidth(), getHeight(), true, true);
		container.setAnchor(0, 0);
		
		addChild(container);
		iconHolder = new SceneNode().initNode();
		container.addChild(iconHolder);
		
		if(move) {
			icon = new Sprite().withTexture(Globals.images.load("nuts_circle_white_256.png","",1,FramedImage.defaultFlags));
			icon.setTintFromArray(Layout.closeButtonTint);
			// The scale factor makes the circle about 12% of the dialog height.
			icon.setScale(getHeight() * 0.12f / icon.getHeight(), true, true);
			WrappedLabel label = new WrappedLabel().init(Texts.closeButton[Globals.language],Fonts.regularFont,1f,1,false,false,0f,0f,"");
			label.setScale( icon.getWidth() * 0.8f / label.getWidth(),true, true);
			label.setPosition(icon.getWidth() * 0.5f, icon.getHeight() * 0.53f);
			
			icon.addChild(label);
			
			icon.setPosition(getWidth() * 0.5f,getHeight() * 0.8f);
			container.addChild(icon);
			
			
			// The holder reaches down to the close button's top edge, so content placed in it
			// stays above the button.
			iconHolder.setSize(getWidth() * 0.8f,icon.getTop(),true, true);
			iconHolder.setAnchor(0.5f,0);
			iconHolder.setPosition(getWidth() * 0.5f, 0);
		}else {
			icon = new Sprite().withTexture(Globals.images.load("nuts_cross.png","",1,FramedImage.defaultFlags));
			if(!important)icon.setTintFromArray(Layout.crossTint);
			// The cross is 4% of the height left after the insets. Its margin from the right and
			// top edges is 0.75 icon heights when there is a top inset, otherwise 0.25. For
			// example, an icon height of 40 gives margins of 30 or 10.
			icon.setScale( (getHeight() - Layout.topInset() - Layout.bottomInset()) * 0.04f / icon.getHeight(), true, true);
			
			icon.setPosition( getWidth() - (icon.getWidth() * 0.5f) - (Layout.topInset() > 0 ? icon.getHeight() * 0.75f : icon.getHeight() * 0.25f),icon.getHeight() * 0.5f + (Layout.topInset() > 0 ? icon.getHeight() * 0.75f : icon.getHeight() * 0.25f));
			container.addChild(icon);
			
			iconHolder.setSize(getWidth() * 0.8f,getHeight() * 0.85f,true, true);
			iconHolder.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
		}
		
		
		// Both tweens are created once and restarted by show and hide, so onEvent can compare
		// against these exact objects.
		showTween = new AlphaAction().init(1f, 0.5f, this);
		hideTween = new AlphaAction().init(0f, 0.5f, this);
	
		return this;
	}
	public void hide(boolean animate) {
		if(!shown) return;
		shown = false;
		accepting = true;
		container.setVisible(false);
		if(animate) {
			// Resetting alpha to 1 makes the hide fade always start from opaque.
			background.setAlpha(1,true);
			hideTween.restart(0f,0.5f, this);
			background.addAction(hideTween);
		}else {
			setVisible(false);
			if(getParent()!=null) {
				getLayer().unregisterInputHandler(this);
				getParent().removeChild(this);
			}
		}
	}
	/**
	 * The listener is notified with 0 even when hide returned early because the dialog was not
	 * shown.
	 */
	public void dismiss() {
		hide(true);
		if(listener != null) listener.onSelect(this,0);
	}
	public void show(Layer master, boolean animate) {
		if(shown) return;
		shown = true;
		if(master != null) {
			// The dialog is inserted at child index and input priority 1000. With a null master,
			// nothing is attached here.
			master.addChildAt(this,1000);
			master.registerInputHandler(this,1000);
		}
		setVisible(true);
		if(animate) {
			accepting = true;
			// The container stays hidden until onEvent sees the show fade finish.
			container.setVisible(false);
			background.setAlpha(0,true);
			showTween.restart(1f,0.5f, this);
			background.addAction(showTween);
		}else {
			container.setVisible(true);
			accepting = false;
		}
	}
}
