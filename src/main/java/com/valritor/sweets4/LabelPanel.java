/*
 * Draws a rounded panel, with an optional shadow panel beneath it and a centred caption scaled to
 * fit. layout must run first: it adds the children in drawing order (shadow, body, label) and
 * stores the width fraction that fitLabel later uses to rescale each new caption.
 */
package com.valritor.sweets4;

class LabelPanel extends SceneNode {
    float widthFraction = 0.0f;
    RoundedPanel body = null;
    WrappedLabel label = null;

    public final LabelPanel layout(float w, float h, String caption, Font font, int[] textColor, int[] borderColor, int[] shadowColor, float barRatio, float fitRatio) {
        super.initNode();
        setSize(w, h, true, true);
        this.widthFraction = fitRatio;
        // The shadow panel is added only for a three-entry colour, and it sits slightly lower, at
        // 0.55 of the height.
        if (Util.length(shadowColor) == 3) {
            SceneNode shadowBar = new RoundedPanel().build(w, h, h * barRatio, shadowColor, false);
            shadowBar.setPosition(w * 0.5f, 0.55f * h);
            addChild(shadowBar);
        }
        this.body = new RoundedPanel().build(w, h, h * barRatio, borderColor, false);
        this.body.setPosition(w * 0.5f, h * 0.5f);
        addChild(this.body);
        this.label = new WrappedLabel().init("", font, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        fitLabel(caption);
        this.label.setPosition(w * 0.5f, 0.54f * h);
        // The shadow is applied only for a three-component colour that differs from
        // Layout.defaultColor.
        if (Util.length(textColor) == 3 && !ArrayUtils.arraysEqual(textColor, Layout.defaultColor)) {
            this.label.setTextColor(textColor);
        }
        addChild(this.label);
        return this;
    }

    public final void fitLabel(String caption) {
        this.label.setText(caption, "");
        // The scale is the smaller of the width fit and the height fit; for example, a 200-wide
        // panel with fraction 0.8 and a 320-wide label gives 0.5.
        float sx = (getWidth() * this.widthFraction) / this.label.getWidth();
        float sy = (getHeight() * 0.9f) / this.label.getHeight();
        this.label.setScale(MathUtil.min(sx, sy), true, true);
    }
}
