/*
 * Hand sprite for tutorials that traces a list of points as a chain of move actions, optionally
 * sliding in first through pointAt. After the last move, a half-second timed action calls onEvent.
 * onEvent then replays the same path or asks the owning TutorialHandLayer to reset.
 */
package com.valritor.sweets4;

class HandTutorialSprite extends Sprite implements ActionListener {
    TutorialHandLayer listener = null;
    /**
     * Base hand height used by updateScale; 1.5 times this is the enlarged size at the start of
     * pointAt.
     */
    float scale = 0.0F;
    float offsetY = 0.0F;
    /**
     * repeating, closed and path keep drawPath's arguments so onEvent can replay the path.
     */
    boolean repeating = false;
    boolean closed = false;
    PointList path = null;

   @Override
   public final void onEvent(Action action, SceneNode node){
      if (repeating){
         drawPath(path, closed, true);
      }
      else {
         listener.reset();
      }
   }

   /**
    * Loads the hand image, stores the angle in offsetY, rotates the sprite by it and sets the
    * pivot to (0.32, 0.1).
    */
   public final HandTutorialSprite init(float handScale, float angle, TutorialHandLayer owner){
      super.withTexture(Globals.images.load(("images/hand.png"), "", 1, FramedImage.defaultFlags));
      listener = owner;
      scale = handScale;
      offsetY = angle;
      setPivot(0.32F, 0.1F);
      setRotation(angle);
      return this;
   }

   public final void drawPath(PointList points, boolean approach, boolean repeat){
      Vec2 from;
      Vec2 to;
      MoveToAction move;
      Action previous = null;
      // Clears handlers left from a previous path before building the new chain.
      clearHandlers();
      updateScale();
      setEnabled(true);
      repeating = repeat;
      closed = approach;
      path = points;
      // With approach, the hand first slides in to point 0 and the segments chain after that
      // slide. Without approach, at least two points are needed so that previous is set before the
      // final chaining.
      if (approach){
         previous = pointAt(points.get(0).x, points.get(0).y, false);
      }
      int index = 1;
      while (index < points.size()){
         from = points.get(index - 1);
         to = points.get(index);
         // the duration grows with the length of the segment
         move = new MoveToAction().init(to.x, to.y, (int) (MathUtils.distance(from.x, from.y, to.x, to.y) / (Layout.screenSize() * 0.00025F)), null, 0, -1);
         // Without an approach, the hand jumps to the first point and the first move starts at
         // once; every later move is chained to the one before.
         if ((index == 1) && (previous == null)){
            setPosition(from.x, from.y);
            addHandler(move);
         }
         if (previous != null) previous.then(move, this);
         previous = move;
         index++;
      }
      // A half-second pause follows the last move, and then onEvent() decides whether to loop.
      previous.then(new TimedAction().init(500, 1, this, false), this);
   }

   // Slides the enlarged hand onto the point; with loop set it moves back and forth without end.
   public final MoveToAction pointAt(float x, float y, boolean loop){
      clearHandlers();
      updateScale();
      setEnabled(true);
      // The start is offset from the target by one hand width in x and three quarters of its
      // height in y.
      float startX = (x + getWidth());
      float startY = (y + (getHeight() * 0.75F));
      setPosition(startX, startY);
      // The hand starts at 1.5 times its base size; the scale action by 1/1.5 over 1000 shrinks it
      // back as it arrives.
      scaleUniform(((scale * 1.5F) / getHeight()), true, true);
      MoveToAction moveIn = new MoveToAction().init(x, y, 1000, null, 14, -1);
      Action shrink = new ScaleAction().init((1.0F / 1.5F), 1000, null, 14);
      addHandler(moveIn);
      addHandler(shrink);
      if (loop){
         Action moveOut = new MoveToAction().init(startX, startY, 1000, null, 14, -1);
         Action grow = new ScaleAction().init(1.5F, 1000, null, 14);
         moveIn.then(moveOut, this);
         moveOut.then(moveIn, this);
         shrink.then(grow, this);
         grow.then(shrink, this);

         // Loop mode returns null, so drawPath calls this only with loop false, to have an action
         // to chain after.
         return null;
      }
      else {
         return moveIn;
      }
   }

   public final void updateScale(){
      scaleUniform((scale / getHeight()), true, true);
   }
}
