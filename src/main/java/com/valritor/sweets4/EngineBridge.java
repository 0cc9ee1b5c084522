package com.valritor.sweets4;

class EngineBridge extends GameDelegate{
	Canvas menuLayer = null;
	AudioDevice hud = null;
	InputState input = null;
	public final EngineBridge build(){
		return this;
	}
	public final void begin(){
		menuLayer.prepare();
	}
	public final void setTexture(int type, int code){
		// Every event reaches input before the filter; only type 1 with codes 432 or 416 closes or
		// goes back.
		input.applyEvent(type, code);
		if(type != 1){
			return;
		}
		if(code == 432){
			Engine.app.onClose();
		}else if(code == 416){
			Engine.app.onBack();
		}
	}
	public final void drawImage(int sensor, int axis, float value, float x, float y){
		input.setAccelerometer(sensor, axis, value, x, y);
	}
	public final void end(){
		Engine.refresh(true);
		int mode = menuLayer.renderMode();
		// Mode 0 skips Gfx setup and teardown; mode 2 draws loading instead of the normal render.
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
		menuLayer.finish();
	}
	public final void clear(){
		// Reached on resume (BaseEngine.dispatchResume): the audio first, then the app.
		hud.resumeAll();
		Engine.app.onResume();
	}
	public final void save(){
		// The canvas, renderer and input state are installed before Engine.initialize and
		// onCreate, which run last.
		menuLayer = new Canvas();
		Gfx.setCanvas(menuLayer);
		Gfx.setFont(null, 32);
		hud = new AudioDevice();
		Audio.setRenderer(hud);
		input = new InputState().init();
		InputAccess.setTouchState(input);
		Engine.refresh(false);
		Engine.initialize();
		Engine.app.onCreate();
	}
	public final void restore(){
		// Reached on suspend (BaseEngine.resume): the app first, then the audio.
		Engine.app.onSuspend();
		hud.pauseAll();
	}
	public final void drawLine(int type, int code, float x, float y){
		input.setAxis(type, code, x, y);
	}
	public final void present(){
		Engine.refresh(true);
		// Input is polled before onUpdate and reset after it, so each update sees only this
		// frame's input.
		input.poll();
		Engine.app.onUpdate();
		input.reset();
	}
}
