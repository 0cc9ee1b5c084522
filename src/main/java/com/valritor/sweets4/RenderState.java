/*
 * Drawing state: current fonts, an affine matrix in six components starting as identity, color,
 * alpha, a clip rectangle, a blend mode and a float array for saved matrices. flush pushes the
 * matrix held by Gfx.state to Gfx.canvas only when dirtyFlag is set, then clears the flag.
 */
package com.valritor.sweets4;

class RenderState {
  FramedImage defaultFont = null;
  FramedImage font = null;
  int firstChar = 0;
  int matrixStackSize = 0;
  int transformed = 0;
  float matrixA = 1.0f;
  float matrixB = 0.0f;
  float matrixC = 0.0f;
  float matrixD = 1.0f;
  float matrixE = 0.0f;
  float matrixF = 0.0f;
  float colorR = 0.0f;
  float colorG = 0.0f;
  float colorB = 0.0f;
  float alpha = 0.0f;
  float[] matrixStack = new float[192];
  int dirtyFlag = 0;
  float clipX = 0.0f;
  float clipY = 0.0f;
  float clipWidth = 0.0f;
  float clipHeight = 0.0f;
  int blend = 0;

  public final RenderState chain() {
    return this;
  }

  public final int flush() {
    // Skipping the push when the flag is clear avoids redundant setTransform calls; the return
    // value is always 0.
    if (dirtyFlag != 0) {
      Gfx.canvas.setTransform(Gfx.state.matrixA, Gfx.state.matrixB, Gfx.state.matrixC, Gfx.state.matrixD, Gfx.state.matrixE, Gfx.state.matrixF);
      dirtyFlag = 0;
    }
    return 0;
  }
}
