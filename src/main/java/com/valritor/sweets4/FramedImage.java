/*
 * Cuts a bitmap into equal frames and keeps each frame's top-left position, the frame size, a
 * reference pixel and flag bits. initFrames lays the frames side by side across the whole image.
 * initRegion lays them row by row inside a parent's frame area and wraps to a new row when one is
 * full. Both then run applyFlags, which can trim a one-pixel border, centre the reference pixel
 * and mark a frame that covers the full image. Setting up an instance a second time calls
 * Util.error.
 */
package com.valritor.sweets4;

class FramedImage {
static int defaultFlags;

BitmapImage image = null;
int frameWidth = 0;
int frameHeight = 0;
Frame[] frames = new Frame[0];
int flags = 0;
float refX = 0.0f;
float refY = 0.0f;

FramedImage parent = null;

public final FramedImage self() {
	return this;
}

/**
 * Bit 2 trims one pixel from the left and right of each frame: x moves in by 1 and the width
 * shrinks by 2, so a 32-wide frame at x 0 becomes 30 wide at x 1. Bit 4 trims the top and bottom
 * the same way. Bit 1 puts the reference pixel at the centre of the trimmed frame.
 */
public final int applyFlags(int flags) {
	this.flags = flags;

	if ((flags & 2) != 0) {
		for (Frame frame : frames) {
			frame.x += 1;
		}
		frameWidth -= 2;
	}

	if ((this.flags & 4) != 0) {
		for (Frame frame : frames) {
			frame.y += 1;
		}
		frameHeight -= 2;
	}

	if ((this.flags & 1) != 0) {
		setRefPixel(frameWidth / 2.0f, frameHeight / 2.0f);
	}

	// The check runs after trimming, so a trimmed single frame no longer matches the image size
	// and gets no mark.
	if (Util.arrayLength(frames) == 1) {
		Frame frame0 = frames[0];
		// A single frame that covers the whole image
		if (frame0.x == 0 && frame0.y == 0 && frameWidth == image.width() && frameHeight == image.height()) {
			this.flags |= 0x10000;
		}
	}

	return 0;
}

/**
 * Returns null unless this image has exactly one frame. The new frames are placed inside that
 * frame, offset by its position and bounded by its size.
 */
public final FramedImage grabImage(int x, int y, int frameW, int frameH, int frameCount, int flags) {
	if (Util.arrayLength(frames) != 1) {
		return null;
	}

	return new FramedImage().self().initRegion(image, x, y, frameW, frameH, frameCount, flags, this, frames[0].x, frames[0].y, frameWidth, frameHeight);
}

public final int getFrameHeight() {
	return frameHeight;
}

public final FramedImage initFrames(BitmapImage image, int frameCount, int flags) {
	if (this.image != null) {
		Util.error("Image already initialized");
	}

	this.image = image;
	// Integer division: a 100-pixel-wide image in 3 frames gives 33-pixel frames and leaves 1
	// pixel unused.
	frameWidth = this.image.width() / frameCount;
	frameHeight = this.image.height();
	frames = new Frame[frameCount];

	for (int i = 0; i < frameCount; i += 1) {
		frames[i] = new Frame().init(frameWidth * i, 0);
	}

	applyFlags(flags);

	return this;
}

public final FramedImage initRegion(BitmapImage image, int x, int y, int frameW, int frameH, int frameCount, int flags, FramedImage parent, int offsetX, int offsetY, int surfaceW, int surfaceH) {
	if (this.image != null) {
		Util.error("Image already initialized");
	}

	this.image = image;
	this.parent = parent;
	frameWidth = frameW;
	frameHeight = frameH;
	frames = new Frame[frameCount];

	for (int j = 0; j < frameCount; j += 1) {
		// Wraps to x 0 on the next row when the next frame would pass the surface width. For
		// example, a 64-wide surface with 32-wide frames puts frames at x 0 and 32, then at x 0
		// one row down.
		if (x + frameWidth > surfaceW) {
			y += frameHeight;
			x = 0;
		}

		if (frameWidth + x > surfaceW || frameHeight + y > surfaceH) {
			Util.error("Image frame outside surface");
		}

		// Positions are relative to the surface and shifted by its offset in the image.
		frames[j] = new Frame().init(x + offsetX, y + offsetY);
		x += frameWidth;
	}

	applyFlags(flags);

	return this;
}

/**
 * Also clears bit 1 of flags.
 */
public final int setRefPixel(float x, float y) {
	refX = x;
	refY = y;
	flags &= -2;
	return 0;
}

public final int getFrameWidth() {
	return frameWidth;
}
}
