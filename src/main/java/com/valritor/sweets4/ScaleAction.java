package com.valritor.sweets4;

/**
 * Resizes a node from its starting size by easing from scale 1 toward a target, then sets the
 * final scale exactly.
 */
class ScaleAction extends Action {
    float startScale = 0.0F;
    float endScale = 0.0F;
    int duration = 0;
    ActionListener listener = null;
    int easing = 0;
    boolean uniform = false;
    float baseWidth = 0.0F;
    float baseHeight = 0.0F;
    int elapsed = 0;
    boolean adjustX = true;
    boolean adjustY = true;

    @Override
    public final void update(SceneNode node, int elapsedMs) {
        this.elapsed += elapsedMs;
        // Width eases toward startScale and height toward endScale. The easing runs from 1, so
        // change is target minus 1.
        float scaleX = Easing.apply(this.easing, this.elapsed, 1.0F, this.startScale - 1.0F, this.duration);
        // Avoids a zero or negative size, for example from an overshooting easing.
        if(scaleX <= 0.0F) {
            scaleX = 0.001F;
        }

        float scaleY;
        if(!this.uniform) {
            scaleY = Easing.apply(this.easing, this.elapsed, 1.0F, this.endScale - 1.0F, this.duration);
            if(scaleY <= 0.0F) {
                scaleY = 0.001F;
            }
        } else {
            scaleY = scaleX;
        }

        this.applyScale(node, scaleX, scaleY);
    }

    @Override
    public final boolean isDone(SceneNode node, int elapsedMs) {
        if(this.elapsed >= this.duration) {
            // The final width uses startScale and the final height uses endScale.
            this.applyScale(node, this.startScale, this.endScale);
            if(this.getNext() != null) {
                this.getTarget().runAction(this.getNext());
            }

            if(this.listener != null) {
                this.listener.onEvent(this, node);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onStart(SceneNode node) {
        // The base size is captured at start; later scales multiply it, not the current size.
        this.baseWidth = node.getWidth();
        this.baseHeight = node.getHeight();
        this.elapsed = 0;
    }

    public final ScaleAction init(float scale, int duration, ActionListener listener, int easing) {
        super.initAction();
        // Init always makes the scale uniform.
        this.setCycle(scale, duration, listener, easing);
        return this;
    }

    public final void set(float startScale, float endScale, int duration, ActionListener listener, int easing) {
        this.startScale = startScale;
        this.endScale = endScale;
        this.duration = duration;
        this.listener = listener;
        this.easing = easing;
        this.uniform = false;
    }

    public final void setCycle(float scale, int duration, ActionListener listener, int easing) {
        this.set(scale, scale, duration, listener, easing);
        this.uniform = true;
    }

    public final void applyScale(SceneNode node, float scaleX, float scaleY) {
        node.setSize(this.baseWidth * scaleX, this.baseHeight * scaleY, this.adjustX, this.adjustY);
    }
}
