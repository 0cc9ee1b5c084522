/*
 * Adapts GameDelegate callbacks to the engine. startGame creates the canvas, audio device and
 * input state and registers them before initializing and creating the app, and every later
 * callback depends on those fields. Update and render call Engine.refresh first and then hand
 * control to Engine.app.
 */
package com.valritor.sweets4;

class EngineBridge extends GameDelegate{
	Canvas canvas = null;
	AudioDevice audio = null;
	InputState input = null;
	public final EngineBridge build(){
		return this;
	}
	public final void discardGraphics(){
		canvas.prepare();
	}
	public final void keyEvent(int type, int code){
		input.applyEvent(type, code);
		// Every event updates the input state, but only type 1 events can trigger the close or
		// back actions.
		if(type != 1){
			return;
		}
		if(code == 432){
			Engine.app.onClose();
		}else if(code == 416){
			Engine.app.onBack();
		}
	}
	public final void motionEvent(int sensor, int axis, float value, float x, float y){
		input.setAccelerometer(sensor, axis, value, x, y);
	}
	public final void renderGame(){
		Engine.refresh(true);
		int mode = canvas.beginRender();
		// Mode 0 skips Gfx setup and teardown; mode 2 calls onLoading instead of onRender.
		boolean fullscreen = (mode != 0);
		if(fullscreen){
			Gfx.init();
		}
		if(mode == 2){
			Engine.app.onLoading();
		}else{
			Engine.app.onRender();
		}
		if(fullscreen){
			Gfx.end();
		}
		canvas.finish();
	}
	public final void resumeGame(){
		// Reached on resume (BaseEngine.dispatchResume): the audio first, then the app.
		audio.resumeAll();
		Engine.app.onResume();
	}
	public final void startGame(){
		canvas = new Canvas();
		Gfx.setCanvas(canvas);
		Gfx.setFont(null, 32);
		audio = new AudioDevice();
		Audio.setDevice(audio);
		input = new InputState().init();
		InputAccess.setTouchState(input);
		Engine.refresh(false);
		Engine.initialize();
		Engine.app.onCreate();
	}
	public final void suspendGame(){
		// Reached on suspend (BaseEngine.resume): the app first, then the audio.
		Engine.app.onSuspend();
		audio.pauseAll();
	}
	public final void touchEvent(int type, int code, float x, float y){
		input.touchEvent(type, code, x, y);
	}
	public final void updateGame(){
		Engine.refresh(true);
		// Input is polled before onUpdate and reset after it, so each update sees one input frame
		// and the next starts fresh.
		input.poll();
		Engine.app.onUpdate();
		input.reset();
	}
}
