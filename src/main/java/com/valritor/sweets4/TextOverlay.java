/*
 * Extends a choice dialog with a wrapped label centred in its icon holder, with a text height of
 * 4% of the dialog height. When enqueue is false, the label uses the shadow color.
 */
package com.valritor.sweets4;

class TextOverlay extends ChoiceDialog {
   WrappedLabel label = null;

   public final TextOverlay initWithText(String text, boolean enqueue, SelectionListener b) {
      super.init(enqueue, true, b);
      this.label = (new WrappedLabel()).init(text, Fonts.regularFont, this.getHeight() * 0.04F / Fonts.regularFont.getLineHeight(), 2, false, false, this.iconHolder.getWidth(), 0.0F, "");
      if(!enqueue) {
         this.label.setTextColor(Layout.shadowColor);
      }

      this.label.setPosition(this.iconHolder.getWidth() * 0.5F, this.iconHolder.getHeight() * 0.5F);
      this.iconHolder.addChild(this.label);
      return this;
   }
}
