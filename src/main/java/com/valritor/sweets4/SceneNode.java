/*
 * Tree of drawable nodes, each with position, size, pivot, rotation, a scale used as opacity and a
 * tint, held in its parent's child list. Per-frame actions run through updateHandlers, which
 * defers additions and removals made during the pass to a pending list and a finished flag, so the
 * list is never changed while being walked. Hit tests map a point into local space by composing
 * the transforms of the node and all its ancestors. init or initNode must run before children or
 * actions are touched, since those lists start as null.
 */
package com.valritor.sweets4;

/**
 * Scene-graph node. Children stay sorted by the comparator set in init() unless sortSuspended is
 * set. Setters mark Globals.dirty only while this node is enabled.
 */
class SceneNode {
  /**
   * True only while this node's own actions are updating; addHandler, removeHandler and
   * clearHandlers defer their list changes while it is set.
   */
  boolean updating = false;
  ActionList handlers = null;
  ActionList pendingHandlers = null;
  SceneNodeList children = null;
  boolean enabled = true;
  float scale = 1.0f;
  float x = 0.0f;
  float y = 0.0f;
  float rotation = 0.0f;
  float width = 0.0f;
  float pivotX = 0.5f;
  float height = 0.0f;
  float pivotY = 0.5f;
  int[] tint = null;
  SceneNode parent = null;
  boolean sortSuspended = false;
  int zOrder = 0;
  Vec2 velocity = new Vec2().self();

  /**
   * Scratch list filled by buildAncestors and cleared after each conversion, so it is empty
   * between calls.
   */
  SceneNodeList transformStack = new SceneNodeList().init();

  Matrix2D transform = new Matrix2D().reset();

  /**
   * Shared result of toLocalPoint and toWorldPoint; each call overwrites and returns this same
   * instance, so a caller must copy it before converting another point.
   */
  Vec2 hitPoint = new Vec2().self();

  public final float getCenterY() {
    // With the default 0.5 pivot this equals y, e.g. y 80 and height 40 give 60 + 20.
    return getOriginY() + height * 0.5f;
  }

  public final boolean containsPoint(float x, float y) {
    Vec2 point = hitPoint = toLocalPoint(x, y);
    // Local space runs from 0 to the width and height, edges included; with no parent and no
    // rotation, local x is x - getX() + width * pivotX, so a 100-wide node at 200 accepts 150 to
    // 250.
    if (point.x < 0.0f) return false;
    if (point.x <= getWidth()) {
      Vec2 localPoint = hitPoint;
      if (localPoint.y >= 0.0f && localPoint.y <= getHeight()) return true;
      return false;
    }
    return false;
  }

  public final boolean containsPointWithMargin(float x, float y, float marginX, float marginY) {
    Vec2 point = hitPoint = toLocalPoint(x, y);
    // Margins widen each side of the local box, e.g. marginX 10 accepts local x from -10 to width
    // + 10.
    if (point.x < 0.0f - marginX) return false;
    if (point.x <= getWidth() + marginX) {
      Vec2 localPoint = hitPoint;
      if (localPoint.y >= 0.0f - marginY && localPoint.y <= getHeight() + marginY) return true;
      return false;
    }
    return false;
  }

  public void draw() {
    // A disabled node skips its whole subtree.
    if (!enabled) return;
    Gfx.save();
    // The previous font scale is restored after the children draw, so this node's value applies
    // only within its own subtree.
    float fontScale = Gfx.getFontScale();
    Gfx.setFontScale(getScale());
    Gfx.translate(getX(), getY());
    Gfx.rotate(getRotation());
    // Moves the origin to the node's top-left, e.g. by -50 for width 100 and pivot 0.5, so child
    // positions are relative to that corner.
    Gfx.translate(-getWidth() * getPivotX(), -getHeight() * getPivotY());
    for (int i = 0; i < children.size(); i++) {
      children.get(i).draw();
    }
    Gfx.setFontScale(fontScale);
    Gfx.restore();
  }

  public final void buildAncestors(boolean includeSelf) {
    // Adds this node first and then each ancestor out to the root, nearest first, which is the
    // order toLocalPoint composes them in.
    if (includeSelf) {
      transformStack.add(this);
    }
    for (SceneNode node = getParent(); node != null; node = node.getParent()) {
      transformStack.add(node);
    }
  }

  public final boolean hasHandler(Action action) {
    // Counts actions waiting to start as well as running ones.
    if (!pendingHandlers.contains(action)) return handlers.contains(action);
    return true;
  }

  public final float getHeight() {
    return height;
  }

  public final float getLeftX() {
    return x - width * pivotX;
  }

  public void setParent(SceneNode parent) {
    this.parent = parent;
  }

  public SceneNode getParent() {
    return parent;
  }

  public final void removeHandler(Action action) {
    pendingHandlers.remove(action);
    // During an update the list is being walked, so the action is only flagged and the sweep in
    // updateHandlers removes it.
    if (updating) {
      action.finished = true;
    } else {
      handlers.remove(action);
    }
  }

  public final void clearHandlers() {
    if (updating) {
      for (int i = 0; i < handlers.size(); i++) {
        handlers.get(i).finished = true;
      }
    } else {
      handlers.clear();
    }
    // Also drops actions queued during the current update, so they never start.
    pendingHandlers.clear();
  }

  public final void removeAllChildren() {
    // Unlike removeChild, this leaves each former child's parent field as it was.
    children.clear();
    if (enabled) Globals.dirty = true;
  }

  public final void removeChild(SceneNode node) {
    if (node == null) return;
    // Only clears the parent link if it still points here, so a node already attached elsewhere
    // keeps its new parent.
    if (node.getParent() == this) {
      node.setParent(null);
    }
    children.remove(node);
    if (enabled) Globals.dirty = true;
  }

  public final void scaleSize(float scaleX, float scaleY, boolean scaleChildren, boolean offsetChildren) {
    setSize(width * scaleX, height * scaleY, scaleChildren, offsetChildren);
  }

  public final void scaleUniform(float scale, boolean scaleChildren, boolean offsetChildren) {
    scaleSize(scale, scale, scaleChildren, offsetChildren);
  }

  public final float getRightX() {
    // E.g. x 200, width 100 and pivot 0.5 give 250, and getLeftX gives 150.
    return x + width * (1.0f - pivotX);
  }

  public final float getUnitScaleX() {
    // Always 1, so the scale steps in toLocalPoint and toWorldPoint leave the matrix unchanged and
    // the scale field takes no part in hit tests.
    return 1.0f;
  }

  public final float getUnitScaleY() {
    return 1.0f;
  }

  public final int[] getTint() {
    return tint;
  }

  public final void setScale(float scale, boolean applyToChildren) {
    this.scale = scale;
    // Every descendant gets the same value rather than a product with its parent's.
    if (applyToChildren) {
      NodeEnumerator provider = children.createIterator();
      while (provider.hasNext()) {
        provider.nextNode().setScale(scale, true);
      }
    }
    if (enabled) Globals.dirty = true;
  }

  public void setPivot(float pivotX, float pivotY) {
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    if (enabled) Globals.dirty = true;
  }

  public final void setRotation(float rotation) {
    this.rotation = MathUtils.normalizeAngle(rotation);
    if (enabled) Globals.dirty = true;
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
    if (enabled) Globals.dirty = true;
  }

  public void setTint(int[] tint) {
    this.tint = tint;
    // Always recurses into all descendants with the same array reference, so the whole subtree
    // shares one array.
    NodeEnumerator provider = children.createIterator();
    while (provider.hasNext()) {
      provider.nextNode().setTint(tint);
    }
    if (enabled) Globals.dirty = true;
  }

  public void setSize(float width, float height, boolean scaleChildren, boolean offsetChildren) {
    // Factors compare the new size to the old; an old size of 0 gives 1, so when both old
    // dimensions are 0 the children are neither moved nor resized.
    float scaleX = this.width > 0.0f ? width / this.width : 1.0f;
    float scaleY = this.height > 0.0f ? height / this.height : 1.0f;
    this.width = width;
    this.height = height;
    if (scaleX != 1.0f || scaleY != 1.0f) {
      for (int i = 0; i < children.size(); i++) {
        SceneNode child = children.get(i);
        // E.g. width 100 to 200 with height unchanged gives factors 2 and 1, moving a child at
        // (10, 20) to (20, 20) and doubling its width when scaleChildren is set.
        if (offsetChildren) {
          child.setPosition(child.getX() * scaleX, child.getY() * scaleY);
        }
        if (scaleChildren) {
          // Deeper descendants are always resized too, since true is passed on while
          // offsetChildren is passed unchanged.
          child.setSize(child.getWidth() * scaleX, child.getHeight() * scaleY, true, offsetChildren);
        }
      }
    }
    if (enabled) Globals.dirty = true;
  }

  public final void setZOrder(int zOrder) {
    // An unchanged value does nothing, not even marking Globals.dirty.
    if (this.zOrder == zOrder) return;
    this.zOrder = zOrder;
    // The parent moves this node to its sorted slot; while this node's sortSuspended is set, its
    // place in the parent is left unchanged.
    if (getParent() != null && !sortSuspended) {
      getParent().updateChildOrder(this);
    }
    if (enabled) Globals.dirty = true;
  }

  // Moves the child to its sorted position unless it already sits between correctly ordered neighbours.
  public final void reorderChild(SceneNode child, int startIndex) {
    boolean alreadySorted = true;
    if (startIndex > 0) {
      SceneNode before = children.get(startIndex - 1);
      if (children.comparator().compare(before, child) > 0) {
        alreadySorted = false;
      }
    }
    if (alreadySorted && startIndex < children.size() - 1) {
      SceneNode after = children.get(startIndex + 1);
      if (children.comparator().compare(after, child) < 0) {
        alreadySorted = false;
      }
    }
    if (alreadySorted) return;
    // After removal, the child goes before the first child that compares greater, so it lands
    // after any equals: ranks 1, 3, 5 with a child of rank 4 at the end give insert index 2.
    children.removeAt(startIndex);
    int insertIndex = children.size();
    for (int i = 0; i < insertIndex; i++) {
      SceneNode existing = children.get(i);
      if (children.comparator().compare(existing, child) > 0) {
        insertIndex = i;
        break;
      }
    }
    children.insert(insertIndex, child);
    if (enabled) Globals.dirty = true;
  }

  public final void updateChildOrder(SceneNode child) {
    // A node that is not a child here is ignored.
    int index = children.indexOf(child);
    if (index >= 0) {
      reorderChild(child, index);
    }
  }

  public final Vec2 toLocalPoint(float x, float y) {
    buildAncestors(true);
    transform.setIdentity();
    // Each node contributes the inverse of its own placement, undoing position, rotation and
    // pivot, composed from this node outwards in the reverse of toWorldPoint.
    for (int i = 0; i <= transformStack.size() - 1; i++) {
      SceneNode node = transformStack.get(i);
      transform.translate(node.getWidth() * node.getPivotX(), node.getHeight() * node.getPivotY());
      transform.rotate(-node.getRotation());
      transform.scale(1.0f / node.getUnitScaleX(), 1.0f / node.getUnitScaleY());
      transform.translate(-node.getX(), -node.getY());
    }
    // Cleared so the next buildAncestors starts from an empty list.
    transformStack.clear();
    hitPoint.x = transform.transformX(x, y);
    hitPoint.y = transform.transformY(x, y);
    return hitPoint;
  }

  public final Vec2 toWorldPoint(float x, float y) {
    buildAncestors(true);
    transform.setIdentity();
    // Walks from the root down to this node, mirroring the translate, rotate and pivot shift that
    // draw applies.
    for (int i = transformStack.size() - 1; i >= 0; i--) {
      SceneNode node = transformStack.get(i);
      transform.translate(node.getX(), node.getY());
      transform.scale(node.getUnitScaleX(), node.getUnitScaleY());
      transform.rotate(node.getRotation());
      transform.translate(-node.getWidth() * node.getPivotX(), -node.getHeight() * node.getPivotY());
    }
    transformStack.clear();
    hitPoint.x = transform.transformX(x, y);
    hitPoint.y = transform.transformY(x, y);
    return hitPoint;
  }

  public final float getOriginY() {
    // Top edge: y 80, height 40 and pivot 0.5 give 60.
    return y - height * pivotY;
  }

  public void updateHandlers(int elapsedMs) {
    // While this is set, addHandler queues new actions and the remove methods only flag them,
    // keeping the first loop's indices valid.
    updating = true;

    for (int i = 0; i < handlers.size(); i++) {
      Action action = handlers.get(i);
      if (!action.finished) {
        action.update(this, elapsedMs);
        // isDone is checked right after update with the same elapsed time, so completion takes
        // effect in the same pass.
        if (action.isDone(this, elapsedMs)) {
          action.finished = true;
        }
      }
    }

    updating = false;

    for (int i = 0; i < handlers.size(); i++) {
      Action action = handlers.get(i);
      if (action.finished) {
        handlers.remove(action);
        // Steps back so the element shifted into this index by the removal is checked too.
        i--;
      }
    }

    // Handlers added while updating are started now.
    for (int i = 0; i < pendingHandlers.size(); i++) {
      Action action = pendingHandlers.get(i);
      action.finished = false;
      handlers.add(action);
      // Queued actions start only after the sweep, so their first update comes on the next call.
      action.start(this);
    }
    pendingHandlers.clear();

    // Children update after this node's flag is cleared, whether or not they or this node are
    // enabled.
    for (int i = 0; i < children.size(); i++) {
      children.get(i).updateHandlers(elapsedMs);
    }
  }

  public final boolean getEnabled() {
    return enabled;
  }

  public final void setEnabled(boolean enabled) {
    // Unlike the other setters, this marks Globals.dirty on any actual change, even when turning
    // the node off.
    if (this.enabled != enabled) Globals.dirty = true;
    this.enabled = enabled;
  }

  public final float getWidth() {
    return width;
  }

  public final float getX() {
    return x;
  }

  public final float getY() {
    return y;
  }

  public final int getZOrder() {
    return zOrder;
  }

  public final SceneNode initNode() {
    children = new SceneNodeList().init();
    // Children are kept in NodeComparator order.
    children.setComparator(new NodeComparator().init());
    handlers = new ActionList().init();
    pendingHandlers = new ActionList().init();
    return this;
  }

  public final void addHandler(Action action) {
    if (updating) {
      // Duplicates are ignored in both branches; a queued action is started later by
      // updateHandlers rather than here.
      if (!pendingHandlers.contains(action)) {
        pendingHandlers.add(action);
        action.finished = false;
      }
    } else if (!handlers.contains(action)) {
      handlers.add(action);
      action.finished = false;
      action.start(this);
    }
  }

  public final void addChild(SceneNode node) {
    if (node == null) return;
    // The child's own tint is replaced by this node's, even when that is null.
    node.setTint(tint);
    node.setParent(this);
    children.add(node);
    if (!sortSuspended) {
      // The new child is appended and then moved from the end to its sorted slot; while this
      // node's sorting is suspended it stays last.
      reorderChild(node, children.size() - 1);
    }
    if (enabled) Globals.dirty = true;
  }

  public final void addChildAt(SceneNode node, int index) {
    if (node == null) return;
    // The index is stored as the z-order, not used as a list position; addChild then sorts the
    // node into place.
    node.setZOrder(index);
    addChild(node);
  }

  public final float getScale() {
    return scale;
  }

  public final float getPivotX() {
    return pivotX;
  }

  public final float getPivotY() {
    return pivotY;
  }

  public final float getRotation() {
    return rotation;
  }

  public final float getBottomY() {
    return y + height * (1.0f - pivotY);
  }

  public final float getCenterX() {
    // With pivot 0.5 this equals x.
    return getLeftX() + width * 0.5f;
  }

  // The names below are the ones most callers use for the members above.

  public SceneNode init() {
    return initNode();
  }

  public final void setVisible(boolean visible) {
    setEnabled(visible);
  }

  public final boolean isVisible() {
    return enabled;
  }

  public final void setAnchor(float pivotX, float pivotY) {
    setPivot(pivotX, pivotY);
  }

  public final float getLeft() {
    return getLeftX();
  }

  public final float getRight() {
    return getRightX();
  }

  public final float getTop() {
    return getOriginY();
  }

  public final float getBottom() {
    return getBottomY();
  }

  public final boolean hitTest(float x, float y) {
    return containsPoint(x, y);
  }

  public final void runAction(Action action) {
    addHandler(action);
  }

  public final void addAction(Action action) {
    addHandler(action);
  }

  /**
   * Resizes by a factor of the current size, unlike setScale(float, boolean).
   */
  public final void setScale(float factor, boolean scaleChildren, boolean offsetChildren) {
    scaleUniform(factor, scaleChildren, offsetChildren);
  }

  /**
   * The node's scale is its opacity, 0 to 1: draw hands it to Gfx.setFontScale, which sets the
   * alpha.
   */
  public final void setAlpha(float alpha, boolean recurse) {
    setScale(alpha, recurse);
  }

  public final float getAlpha() {
    return getScale();
  }

  /**
   * The nearest Layer among this node and its ancestors, or null when the node is not on a screen.
   */
  public final Layer getLayer() {
    for (SceneNode node = this; node != null; node = node.getParent()) {
      if (node instanceof Layer) return (Layer) node;
    }
    return null;
  }

  /**
   * Offers this frame's input to the node. A node that takes input (an InputHandler) answers
   * through isHandled; true means the input was used.
   */
  public boolean handleInput() {
    if (this instanceof InputHandler) return ((InputHandler) this).isHandled();
    return false;
  }
}
