/*
 * Dialog with a title, one ok button and wrapped body text centred at 40% of the frame height.
 * setMessage replaces both texts and needs init to have created the label.
 */
package com.valritor.sweets4;

class MessageDialog extends SweetDialog{
	WrappedLabel messageText = null;

	public final MessageDialog init(float w, float h, String title, String message,  MessageListener listener, boolean showCancel) {
		super.init(w, h, title, listener, showCancel);
	
		addButton("ok", new Sprite().withTexture(Globals.images.load("images/btn_ok.png","",1,FramedImage.defaultFlags)));
		//body text
		messageText = new WrappedLabel().init(message, GameContext.lightFont, Layout.screenSize() * 0.035f / GameContext.lightFont.lineHeight(), 2, false, false, frame.getWidth(), 0f,"");
		messageText.setTextColor(Palette.messageShadow);
		messageText.setPosition(frame.getWidth() * 0.5f,frame.getHeight() * 0.4f);
		
		frame.addChild(messageText);
		return this;
	}
	public final void setMessage(String title, String message) {
		messageText.setText(message, "");
		setTitle(title);
	}
}
