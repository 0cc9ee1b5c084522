/*
 * Scrolls a row of equally sized items inside a fixed-size view by touch. isHandled turns touch 0
 * into a drag: a press inside the view starts tracking, and movement past Globals.dragThreshold on
 * the scroll axis drags the content node. On release, a fast flick is handed to a BoundedMover; if
 * nothing moved, a tap on the item under the finger is reported through the SlotCallback. With
 * horizontal set, items stack and scroll along y, otherwise along x. minPos and maxPos bound the
 * content offset, and updateArrows enables the optional arrows from it.
 */
package com.valritor.sweets4;

class DragScroller extends SceneNode implements InputHandler, ActionListener{
	boolean horizontal = false;
	int handlerId = 0;
	SlotCallback handler = null;
	float[] padding = { 0, 0, 0, 0 };
	/**
	 * The view rectangle in world space, widened by padding (left, right, top, bottom) and
	 * truncated to ints; updateBounds refreshes it and draw clips to it in debug mode.
	 */
	int offsetX = 0, offsetY = 0, viewWidth = 0, viewHeight = 0;
	SceneNode content = null;
	BoundedMover physics = null;
	float flickThreshold = 0;
	SceneNodeList items = new SceneNodeList().init();
	/**
	 * Offset limits for content on the scroll axis; updateLimits sets maxPos to margin and keeps
	 * minPos at or below it.
	 */
	float margin = 0, maxPos = 0, minPos = 0;
	SceneNode startArrow = null, endArrow = null;
	boolean scrollEnabled = true;
	boolean dragging = false;
	float downX = 0, downY = 0;
	int downTime = 0;
	/**
	 * last is the newest drag sample and prev the one before it; release speed is measured from
	 * prev to the release point.
	 */
	float lastX = 0, lastY = 0, prevX = 0, prevY = 0;
	int lastTime = 0, prevTime = 0;
	boolean moved = false;
	/**
	 * startOffset is the content offset at press time; friction divides the flick velocity before
	 * the mover gets it.
	 */
	float startOffset = 0, friction = 1.5F;
	boolean debugDraw = false;
	public final void draw(){
		if(debugDraw){
			// Clipping to the cached view rectangle applies only in debug mode; afterwards the
			// clip is reset to 0,0 by Engine.getScreenWidth() and Engine.getScreenHeight().
			Gfx.setClip(offsetX, offsetY, viewWidth, viewHeight);
		}
		super.draw();
		if(debugDraw){
			Gfx.setClip(0, 0, Engine.getScreenWidth(), Engine.getScreenHeight());
		}
	}
	public final void setPivot(float px, float py){
		super.setPivot(px, py);
		updateBounds();
	}
	public final void setPosition(float px, float py){
		super.setPosition(px, py);
		updateBounds();
	}
	public final void setSize(float width, float height, boolean useX, boolean useY){
		super.setSize(width, height, useX, useY);
		updateBounds();
	}
	public final boolean isHandled(){
		if(getEnabled() && scrollEnabled){
			float x = InputAccess.getTouchX(0);
			float y = InputAccess.getTouchY(0);
			// A nonzero touch state counts as a new press; a press outside the view is not
			// claimed.
			if(InputAccess.getTouchState(0) != 0){
				if(!containsPoint(x, y)){
					return false;
				}
				dragging = true;
				downX = x;
				downY = y;
				downTime = Engine.elapsedMillis();
				lastX = downX;
				lastY = downY;
				prevX = lastX;
				prevY = lastY;
				lastTime = downTime;
				prevTime = lastTime;
				moved = false;
				// Clearing handlers stops any running inertia, so the drag starts from wherever
				// the content currently is.
				content.clearHandlers();
				startOffset = horizontal ? content.getY() : content.getX();
				return true;
			}else if(dragging){
				if(InputAccess.isTouchDown(0) != 0){
					float dx = x - downX,
					dy = y - downY;
					// Only motion along the scroll axis can cross the threshold; until it does the
					// touch is not claimed, so a tap can still reach the items.
					if(!moved && ((!horizontal && MathUtil.abs(dx) > Globals.dragThreshold) || (horizontal && MathUtil.abs(dy) > Globals.dragThreshold))){
						moved = true;
					}
					if(moved){
						if(horizontal){
							// The position follows the finger relative to the press offset;
							// scrollTo clamps it to the limits.
							scrollTo(startOffset + dy);
							prevY = lastY;
							prevTime = lastTime;
							lastY = y;
						}else{
							scrollTo(startOffset + dx);
							prevX = lastX;
							prevTime = lastTime;
							lastX = x;
						}
						lastTime = Engine.elapsedMillis();
					}
					return moved;
				}else{
					float elapsed = (Engine.elapsedMillis() - downTime) / 1000.0F;
					// Both spans divide the elapsedMillis difference by 1000; delta runs from the
					// sample before the last move, so a pause before release lowers the measured
					// speed.
					float delta = (Engine.elapsedMillis() - prevTime) / 1000.0F;
					if(moved){
						// A fast enough release hands the content over to the inertia mover
						if(horizontal){
							// Flick test: speed over the last sample span must exceed
							// flickThreshold, but the velocity passed on is total displacement
							// divided by total press time.
							if(MathUtil.abs(y - prevY) / delta > flickThreshold){
								content.velocity.x = 0.0F;
								content.velocity.y = (y - downY) / elapsed;
								physics.setVelocity(0.0F, -content.velocity.y / friction);
								// The mover gets a one-sided range on the scroll axis, chosen by
								// the sign of velocity (zero or negative gives -2e6..0, positive
								// gives 0..2e6), and the scroll limits as its second range.
								float bound = content.velocity.y <= 0.0F ? -2.0E6F : 0.0F;
								float bound2 = 0.0F;
								if(content.velocity.y > 0.0F){
									bound2 = 2.0E6F;
								}
								physics.setBounds(-2.0E6F, bound, 2.0E6F, bound2);
								physics.setSecondBounds(-2.0E6F, minPos, 2.0E6F, maxPos);
								content.addHandler(physics);
							}
						}else if(MathUtil.abs(x - prevX) / delta > flickThreshold){
							content.velocity.x = (x - downX) / elapsed;
							content.velocity.y = 0.0F;
							physics.setVelocity(-content.velocity.x / friction, 0.0F);
							float bound = content.velocity.x <= 0.0F ? -2.0E6F : 0.0F;
							float bound2 = 0.0F;
							if(content.velocity.x > 0.0F){
								bound2 = 2.0E6F;
							}
							physics.setBounds(bound, -2.0E6F, bound2, 2.0E6F);
							physics.setSecondBounds(minPos, -2.0E6F, maxPos, 2.0E6F);
							content.addHandler(physics);
						}
					}else if(containsPoint(downX, downY)){
						for(int i = 0; i < items.size(); i++){
							SceneNode item = items.get(i);
							if(item.containsPoint(x, y)){
								notifyClick(item, x, y);
								dragging = false;
								return true;
							}
						}
					}
					dragging = false;
				}
			}
		}
		return false;
	}
	public final void onEvent(Action child, SceneNode parent){
		// Refreshes the arrows from the content's current offset on the scroll axis, which covers
		// motion not made through scrollTo.
		updateArrows(horizontal ? content.getY() : content.getX());
	}
	public final DragScroller init(int controlId, SlotCallback onClick, float width, float height, boolean horizontal){
		super.init();
		this.horizontal = horizontal;
		handlerId = controlId;
		handler = onClick;
		setSize(width, height, true, true);
		content = new SceneNode().init();
		content.setSize(1.0F, 1.0F, true, true);
		content.setPivot(0.0F, 0.0F);
		content.setPosition(0.0F, 0.0F);
		addChild(content);
		physics = new BoundedMover().init(0.0F, 0.0F, this);
		// The flick threshold is 5% of the screen diagonal per second, e.g. a 1280x720 screen
		// gives about 73.
		flickThreshold = (float)Math.sqrt((float)(Engine.getScreenHeight() * Engine.getScreenHeight() + Engine.getScreenWidth() * Engine.getScreenWidth())) * 0.05F;
		return this;
	}
	public final void addItem(SceneNode item){
		item.setPivot(0.0F, 0.0F);
		if(horizontal){
			// Position is index times this item's own size, so items line up only when they all
			// share one size.
			item.setPosition(0.0F, items.size() * item.getHeight());
		}else{
			item.setPosition(items.size() * item.getWidth(), 0.0F);
		}
		items.add(item);
		content.addChild(item);
		// Limits are recomputed from this item's size times the item count.
		updateLimits(horizontal ? item.getHeight() : item.getWidth());
	}
	public final void notifyClick(SceneNode item, float worldX, float worldY){
		if(handler != null){
			handler.onSlot(handlerId, item, worldX, worldY);
		}
	}
	public final void updateArrows(float offset){
		if(startArrow != null){
			// The start arrow stays enabled while the offset is below maxPos, and the end arrow
			// while it is above minPos.
			startArrow.setEnabled(offset < maxPos);
		}
		if(endArrow != null){
			endArrow.setEnabled(offset > minPos);
		}
	}
	public final void scrollTo(float targetPosition){
		float newPosition = MathUtil.clamp(targetPosition, minPos, maxPos);
		// Any running inertia handler is removed before the content jumps.
		content.clearHandlers();
		if(horizontal){
			content.setPosition(content.getX(), newPosition);
		}else{
			content.setPosition(newPosition, content.getY());
		}
		updateArrows(newPosition);
	}
	public final void updateBounds(){
		Vec2 top = toWorldPoint(0, 0);
		offsetX = (int)(top.x - padding[0]);
		offsetY = (int)(top.y - padding[2]);
		Vec2 bottom = toWorldPoint(getWidth(), getHeight());
		viewWidth = (int)(bottom.x + padding[1] - offsetX);
		viewHeight = (int)(bottom.y + padding[3] - offsetY);
	}
	public final void updateLimits(float itemSize){
		maxPos = margin;
		float extent = horizontal ? getHeight() : getWidth();
		// Example: width 300, five 100-wide items and margin 0 give minPos -200; two items would
		// give 100, which is lowered to maxPos, so nothing scrolls.
		minPos = (extent - (itemSize * items.size())) - margin;
		if(minPos > maxPos){
			minPos = maxPos;
		}
	}
}
