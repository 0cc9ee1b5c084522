/*
 * Static 2D drawing layer over a Canvas. Setters record their values in the shared RenderState,
 * and the color, alpha, blend and clip setters also pass them to the current canvas. The transform
 * is a 2x3 affine matrix (a..f) kept in state. translate, rotate and scale multiply into it
 * through concatTransform, and save/restore push and pop six floats on a growable stack. Each draw
 * method calls state.flush before the canvas draw, and several methods are plain aliases of
 * others.
 */
package com.valritor.sweets4;

abstract class Gfx {
	/**
	 * rootCanvas is the target given to setCanvas. canvas is the one that draws and setters use,
	 * and it is non-null only from init until end.
	 */
	static Canvas rootCanvas;
	/**
	 * Shared by every method here: matrix and stack, color, alpha, blend, font and clip.
	 */
	static RenderState state = new RenderState();
	static Canvas canvas;
	/**
	 * Per-frame reset: root canvas, empty matrix stack, identity, white, font scale 1, style 0,
	 * and the clip from Engine.getScreenWidth() and Engine.getScreenHeight(). Drawing calls must come between
	 * init and end.
	 */
	public static int init() {
		Gfx.canvas = Gfx.rootCanvas;
		Gfx.state.matrixStackSize = 0;
		setTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
		setColor(255.0F, 255.0F, 255.0F);
		setFontScale(1.0F);
		setBlend(0);
		setClip(0.0F, 0.0F, Engine.getScreenWidth(), Engine.getScreenHeight());
		return 0;
	}
	public static int drawRegion(FramedImage sprite, float x, float y, int frame) {
		// frame must index sprite.frames; it is looked up even when the whole image is drawn.
		Frame frm = sprite.frames[frame];
		Gfx.state.flush();
		// With flag bit 0x10000 set, the whole image is drawn offset by the reference point;
		// otherwise only this frame's rectangle is drawn.
		if ((sprite.flags & 0x10000) != 0) {
			Gfx.canvas.drawImage(sprite.image, x - sprite.refX, y - sprite.refY);
		} else {
			Gfx.canvas.drawImageRect(sprite.image, x - sprite.refX, y - sprite.refY, frm.x, frm.y, sprite.frameWidth, sprite.frameHeight);
		}
		return 0;
	}
	public static int drawRotated(FramedImage sprite, float x, float y, float rotation, float scaleX, float scaleY, int frame) {
		Frame frm = sprite.frames[frame];
		// Each concatenated step applies to the image before the earlier ones. The image is
		// shifted by -ref, then scaled and rotated, then moved to x,y, so the reference point is
		// the pivot and lands on x,y.
		save();
		translate(x, y);
		rotate(rotation);
		scale(scaleX, scaleY);
		translate(-sprite.refX, -sprite.refY);
		Gfx.state.flush();
		if ((sprite.flags & 0x10000) != 0) {
			Gfx.canvas.drawImage(sprite.image, 0.0F, 0.0F);
		} else {
			Gfx.canvas.drawImageRect(sprite.image, 0.0F, 0.0F, frm.x, frm.y, sprite.frameWidth, sprite.frameHeight);
		}
		// Pops the matrix pushed above, leaving the caller's transform as it was.
		restore();
		return 0;
	}
	public static int drawSimple(FramedImage sprite, float x, float y, int lvx, int lvy, int lvw, int lvh, int frame) {
		Frame frm = sprite.frames[frame];
		Gfx.state.flush();
		// Copies an lvw by lvh rectangle offset by lvx,lvy inside the frame. Flag 0x10000 is not
		// checked here.
		Gfx.canvas.drawImageRect(sprite.image, (-sprite.refX) + x, (-sprite.refY) + y, lvx + frm.x, lvy + frm.y, lvw, lvh);
		return 0;
	}
	public static int end() {
		// Until the next init, setters that call canvas throw NullPointerException.
		Gfx.canvas = null;
		return 0;
	}
	public static float getFontScale() {
		// getFontScale and getAlpha both read state.alpha, which setFontScale and setAlpha write.
		return Gfx.state.alpha;
	}
	public static Canvas getCanvas() {
		// Returns the root canvas, so it works outside init/end as well.
		return Gfx.rootCanvas;
	}
	public static Canvas getDevice() {
		return getCanvas();
	}
	public static float getAlpha() {
		return getFontScale();
	}
	public static int setAlpha(float alpha) {
		return setFontScale(alpha);
	}
	public static FramedImage loadImage(String imageName, int frameCount, int flags) {
		return createSprite(imageName, frameCount, flags);
	}
	public static int pushMatrix() {
		return save();
	}
	public static int popMatrix() {
		return restore();
	}
	public static int drawImage(FramedImage sprite, float x, float y, float rotation, float scaleX, float scaleY, int frame) {
		return drawRotated(sprite, x, y, rotation, scaleX, scaleY, frame);
	}
	public static int transform(float a, float b, float c, float d, float e, float f) {
		return concatTransform(a, b, c, d, e, f);
	}
	public static FramedImage createSprite(String imageName, int frameWidth, int frameHeight) {
		BitmapImage image = Gfx.rootCanvas.loadImage(PathUtil.resolveUrl(imageName));
		// Returns null when the canvas yields no image, so callers must check.
		if (image == null) {
			return null;
		}
		return new FramedImage().self().initFrames(image, frameWidth, frameHeight);
	}
	public static int restore() {
		// Needs an earlier matching save; pops the last six floats back into the matrix.
		int idx = (Gfx.state.matrixStackSize - 6);
		setTransform(Gfx.state.matrixStack[idx + 0], Gfx.state.matrixStack[idx + 1], Gfx.state.matrixStack[idx + 2], Gfx.state.matrixStack[idx + 3], Gfx.state.matrixStack[idx + 4], Gfx.state.matrixStack[idx + 5]);
		Gfx.state.matrixStackSize = idx;
		return 0;
	}
	public static int save() {
		int idx = Gfx.state.matrixStackSize;
		// Doubles capacity when full: a 12-float stack holds two saves, and the third grows it to
		// 24.
		if (idx == Util.arrayLength(Gfx.state.matrixStack)) {
			Gfx.state.matrixStack = (float[]) Util.resizeArray(Gfx.state.matrixStack, idx * 2, float.class);
		}
		Gfx.state.matrixStack[idx + 0] = Gfx.state.matrixA;
		Gfx.state.matrixStack[idx + 1] = Gfx.state.matrixB;
		Gfx.state.matrixStack[idx + 2] = Gfx.state.matrixC;
		Gfx.state.matrixStack[idx + 3] = Gfx.state.matrixD;
		Gfx.state.matrixStack[idx + 4] = Gfx.state.matrixE;
		Gfx.state.matrixStack[idx + 5] = Gfx.state.matrixF;
		Gfx.state.matrixStackSize = idx + 6;
		return 0;
	}
	public static int rotate(float degrees) {
		// Rotates about the origin; degrees are converted with Util.degToRad.
		concatTransform(((float) Math.cos(Util.degToRad * degrees)), -((float) Math.sin(Util.degToRad * degrees)),  ((float) Math.sin(Util.degToRad * degrees)), ((float) Math.cos(degrees * Util.degToRad)), 0.0F, 0.0F);
		return 0;
	}
	public static int scale(float sx, float sy) {
		concatTransform(sx, 0.0F, 0.0F, sy, 0.0F, 0.0F);
		return 0;
	}
	public static int setFontScale(float scale) {
		Gfx.state.alpha = scale;
		Gfx.canvas.setAlpha(scale);
		return 0;
	}
	public static int setBlend(int mode) {
		Gfx.state.blend = mode;
		Gfx.canvas.setBlend(mode);
		return 0;
	}
	public static int setColor(float r, float g, float b) {
		Gfx.state.colorR = r;
		Gfx.state.colorG = g;
		Gfx.state.colorB = b;
		Gfx.canvas.setColor(r, g, b);
		return 0;
	}
	public static int setFont(FramedImage font, int firstChar) {
		if (font == null) {
			if (Gfx.state.defaultFont == null) {
				// The default font is loaded once and cached in state; it always uses firstChar
				// 32.
				Gfx.state.defaultFont = createSprite("mojo_font.png", 96, 2);
			}
			font = Gfx.state.defaultFont;
			firstChar = 32;
		}
		Gfx.state.font = font;
		Gfx.state.firstChar = firstChar;
		return 0;
	}
	public static int setCanvas(Canvas canvas) {
		Gfx.rootCanvas = canvas;
		return 0;
	}
	public static int setTransform(float a, float b, float c, float d, float e, float f) {
		Gfx.state.matrixA = a;
		Gfx.state.matrixB = b;
		Gfx.state.matrixC = c;
		Gfx.state.matrixD = d;
		Gfx.state.matrixE = e;
		Gfx.state.matrixF = f;
		// transformed is 0 only for the exact identity. Neither flag reaches the canvas here.
		Gfx.state.transformed = ((a == 1.0F && b == 0.0F && c == 0.0F && d == 1.0F && e == 0.0F && f == 0.0F) ? 0 : 1);
		Gfx.state.dirtyFlag = 1;
		return 0;
	}
	public static int setClip(float x, float y, float w, float h) {
		Gfx.state.clipX = x;
		Gfx.state.clipY = y;
		Gfx.state.clipWidth = w;
		Gfx.state.clipHeight = h;
		// The canvas gets truncated ints, while state keeps the floats.
		Gfx.canvas.setClip((int) (x), (int) (y), (int) (w), (int) (h));
		return 0;
	}
	public static int concatTransform(float a, float b, float c, float d, float e, float f) {
		float mat_a = Gfx.state.matrixA;
		float mat_b = Gfx.state.matrixB;
		float mat_c = Gfx.state.matrixC;
		float mat_d = Gfx.state.matrixD;
		// The given matrix applies in local space before the current one. With a current scale of
		// 2 (a=d=2), translate(10,0) sets e = 2*10 = 20.
		setTransform((a * mat_a) + (b * mat_c), (b * mat_d) + (a * mat_b), (d * mat_c) + (c * mat_a), (d * mat_d) + (c * mat_b), (mat_a * e) + (mat_c * f) + Gfx.state.matrixE, (e * mat_b) + (f * mat_d) + Gfx.state.matrixF);
		return 0;
	}
	public static int translate(float x, float y) {
		concatTransform(1.0F, 0.0F, 0.0F, 1.0F, x, y);
		return 0;
	}
}
