/*
 * Square badge on a white placeholder, with a text label and a ruby icon placed at the label's
 * origin y. The label starts as "0", and setText rescales the label so it fits the badge.
 */
package com.valritor.sweets4;

class RubyBadge extends Sprite{
   WrappedLabel label = null;

   public final RubyBadge init(float size){
      super.withTexture(Globals.images.load(("images/placeholder_white.png"), "", 1, FramedImage.defaultFlags));
      setSize(size, size, true, true);
      label = new WrappedLabel().init("", Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
      label.setPivot(0.5F, 0.0F);
      label.setPosition((getWidth() * 0.5F), (getHeight() * 0.6F));
      label.setTextColor(Palette.shadow);
      addChild(label);
      SceneNode icon = new Sprite().withTexture(Globals.images.load(("images/ruby.png"), "", 1, FramedImage.defaultFlags));
      // The icon is scaled to half the badge height and centered near 48 percent of its width.
      icon.scaleUniform(((getHeight() * 0.5F) / icon.getHeight()), true, true);
      icon.setPivot(0.5F, 1.0F);
      icon.setPosition((getWidth() * 0.48F), label.getOriginY());
      addChild(icon);
      setText("0");
      return this;
   }

   public final void setText(String text){
      label.setText(text, "");
      // The smaller ratio wins. For a badge of 100 with a label 20 high and 80 wide, min(35/20,
      // 65/80) = 0.8125, so the width limits the label.
      label.scaleUniform(MathUtil.min(((getHeight() * 0.35F) / label.getHeight()), ((getWidth() * 0.65F) / label.getWidth())), true, true);
   }
}
