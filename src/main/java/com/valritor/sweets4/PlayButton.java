/*
 * Builds a play button from layered sprites: back rays, glow, rotating front rays and the button
 * itself. It pulses the front rays by alternating two scale actions. Each action reports its end
 * to onEvent, which re-arms the other, so shrink and grow loop on raysFront.
 */
package com.valritor.sweets4;

class PlayButton extends SceneNode implements ActionListener
{
	Sprite raysFront = null;
	Sprite raysBack = null;
	ScaleAction shrink = null;
	ScaleAction grow = null;
	
	public final void onEvent(Action event, SceneNode source)
	{
		if (event == shrink)
		{
			// 1.3333334 is 1/0.75, so the two factors multiply to 1.
			grow.setUniform(1.3333334f, 2000, this, 3);
			raysFront.addAction(grow);
			return;
		}
		if (event == grow)
		{
			shrink.setUniform(0.75f, 2000, this, 3);
			raysFront.addAction(shrink);
		}
	}
	
	public final PlayButton init(float sz)
	{
		super.initNode();
		SceneNode btn = new Sprite().withTexture(Globals.images.load("images/btn_play_big.png", "", 1, FramedImage.defaultFlags));
		// The button is scaled to height sz, and the node takes the scaled button's size.
		btn.setScale(sz / btn.getHeight(), true, true);
		setSize(btn.getWidth(), btn.getHeight(), true, true);
		// Each layer is centred horizontally at half of sz vertically.
		btn.setPosition(getWidth() * 0.5f, sz * 0.5f);
		addChildAt(btn, 3);
		SceneNode btnGlow = new Sprite().withTexture(Globals.images.load("images/btn_play_glow.png", "", 1, FramedImage.defaultFlags));
		// The glow is 3 × sz tall and both ray sprites 2.5 × sz.
		btnGlow.setScale((3.0f * sz) / btnGlow.getHeight(), true, true);
		btnGlow.setPosition(getWidth() * 0.5f, sz * 0.5f);
		addChildAt(btnGlow, 1);
		raysFront = new Sprite().withTexture(Globals.images.load("images/btn_play_rays_front.png", "", 1, FramedImage.defaultFlags));
		raysFront.setScale((2.5f * sz) / raysFront.getHeight(), true, true);
		raysFront.setPosition(getWidth() * 0.5f, sz * 0.5f);
		addChildAt(raysFront, 2);
		// The front rays also rotate throughout, separately from the pulsing.
		raysFront.addAction(new RotateAction().init(-3.0f));
		raysBack = new Sprite().withTexture(Globals.images.load("images/btn_play_rays_back.png", "", 1, FramedImage.defaultFlags));
		raysBack.setScale((2.5f * sz) / raysBack.getHeight(), true, true);
		raysBack.setPosition(getWidth() * 0.5f, sz * 0.5f);
		addChild(raysBack);
		shrink = new ScaleAction().init(0.75f, 2000, this, 3);
		grow = new ScaleAction().init(1.3333334f, 2000, this, 3);
		// Only the first shrink is started here; onEvent chains every later step, and the back
		// rays never pulse.
		raysFront.addAction(shrink);
		return this;
	}
}
