/*
 * A square toggle built from three child sprites: a background for checked, a background for
 * unchecked, and a check mark, all sized to the box and centred in it. setChecked keeps exactly
 * one background visible and shows the mark only when checked. A touch inside the box flips the
 * state through isHandled. init must run before any other call, since it creates the sprites that
 * setChecked and the color setters use.
 */
package com.valritor.sweets4;

class CheckBox extends SceneNode implements InputHandler {
  Sprite onSprite = null;
  Sprite offSprite = null;
  Sprite checkSprite = null;
  boolean checked = false;

  @Override
  public final boolean isHandled() {
    // A touch state of 0 means no touch, so the input is left for other nodes.
    if (InputAccess.getTouchState(0) == 0) return false;
    if (!containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) return false;
    setChecked(!checked);
    return true;
  }

  public final CheckBox init(float size) {
    // init() must come first so the child list exists for addChild, and setSize must come before
    // the sprites because createSprite sizes them from getWidth and getHeight.
    init();
    setSize(size, size, true, true);
    onSprite = createSprite("nuts_check_on_bg.png");
    offSprite = createSprite("nuts_check_off_bg.png");
    checkSprite = createSprite("nuts_check.png");
    setChecked(false);
    return this;
  }

  public final Sprite createSprite(String texturePath) {
    Sprite sprite = new Sprite().withTexture(Globals.images.load(texturePath, "", 1, FramedImage.defaultFlags));
    sprite.setSize(getWidth(), getHeight(), true, true);
    // The position is the box centre, e.g. (20, 20) for a size of 40, which with the default 0.5
    // pivot covers the whole box.
    sprite.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
    addChild(sprite);
    return sprite;
  }

  public final boolean isChecked() {
    return checked;
  }

  public final void setColor(int[] rgb) {
    // Only a three-component array tints; any other length, including an empty one, removes the
    // tint from both backgrounds while the check mark keeps its own.
    if (Util.arrayLength(rgb) == 3) {
      onSprite.setTintFromArray(rgb);
      offSprite.setTintFromArray(rgb);
    } else {
      onSprite.clearTint();
      offSprite.clearTint();
    }
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
    onSprite.setEnabled(checked);
    offSprite.setEnabled(!checked);
    checkSprite.setEnabled(checked);
  }

  public final void setCheckColor(int[] rgb) {
    if (Util.arrayLength(rgb) == 3) {
      checkSprite.setTintFromArray(rgb);
    } else {
      checkSprite.clearTint();
    }
  }
}
