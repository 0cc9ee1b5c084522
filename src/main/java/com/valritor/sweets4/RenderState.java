package com.valritor.sweets4;

class RenderState {
  FramedImage texture = null;
  FramedImage batchState = null;
  int vertexCount = 0;
  int indexCount = 0;
  int flags = 0;
  float matrixA = 1.0f;
  float matrixB = 0.0f;
  float matrixC = 0.0f;
  float matrixD = 1.0f;
  float matrixE = 0.0f;
  float matrixF = 0.0f;
  float uvLeft = 0.0f;
  float uvTop = 0.0f;
  float uvRight = 0.0f;
  float uvBottom = 0.0f;
  float[] vertices = new float[192];
  int dirtyFlag = 0;
  float colorR = 0.0f;
  float colorG = 0.0f;
  float colorB = 0.0f;
  float colorA = 0.0f;
  int regionIndex = 0;

  public final RenderState chain() {
    return this;
  }

  /**
   * Pushes Gfx.state's matrix to the canvas only when dirtyFlag is set, then clears it. This
   * object's own matrix fields are not used here.
   */
  public final int flush() {
    if (dirtyFlag != 0) {
      Gfx.canvas.setTransform(Gfx.state.matrixA, Gfx.state.matrixB, Gfx.state.matrixC, Gfx.state.matrixD, Gfx.state.matrixE, Gfx.state.matrixF);
      dirtyFlag = 0;
    }
    return 0;
  }
}
