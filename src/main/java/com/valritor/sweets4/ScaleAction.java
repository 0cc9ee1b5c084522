/*
 * Resizes a node from the size captured in onStart toward targetScaleX and targetScaleY times that
 * size over duration milliseconds, using the selected easing. update adds up elapsed time and
 * evaluates the easing from 1 toward the target. Scales at or below zero are raised to 0.001, and
 * the result is applied through setSize. isDone finishes once elapsed reaches duration: it applies
 * the exact target, runs the next action and notifies the listener. onStart must run before
 * update, since it records the base size and resets elapsed.
 */
package com.valritor.sweets4;

class ScaleAction extends Action {
    float targetScaleX = 0.0F;
    float targetScaleY = 0.0F;
    int duration = 0;
    ActionListener listener = null;
    int easing = 0;
    boolean uniform = false;
    float baseWidth = 0.0F;
    float baseHeight = 0.0F;
    int elapsed = 0;
    /**
     * Both flags are passed on to setSize and default to true.
     */
    boolean scaleChildren = true;
    boolean offsetChildren = true;

    @Override
    public final void update(SceneNode node, int elapsedMs) {
        this.elapsed += elapsedMs;
        // Width eases toward targetScaleX and height toward targetScaleY. The easing runs from 1, so
        // change is target minus 1.
        float scaleX = Easing.apply(this.easing, this.elapsed, 1.0F, this.targetScaleX - 1.0F, this.duration);
        // A zero or negative scale, e.g. from an easing that overshoots, is raised to 0.001 so the
        // node never gets a zero or negative size.
        if(scaleX <= 0.0F) {
            scaleX = 0.001F;
        }

        float scaleY;
        // Uniform mode evaluates the easing once and uses the same scale on both axes.
        if(!this.uniform) {
            scaleY = Easing.apply(this.easing, this.elapsed, 1.0F, this.targetScaleY - 1.0F, this.duration);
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
        // elapsed can pass duration, e.g. 766 of 750 ms, so the final size is set to the exact
        // target instead of the last eased value.
        if(this.elapsed >= this.duration) {
            // The final width uses targetScaleX and the final height uses targetScaleY.
            this.applyScale(node, this.targetScaleX, this.targetScaleY);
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
        // Targets are multiples of this captured size, so a target of 0.5 halves whatever size the
        // node had when the action started.
        this.baseWidth = node.getWidth();
        this.baseHeight = node.getHeight();
        this.elapsed = 0;
    }

    public final ScaleAction init(float scale, int duration, ActionListener listener, int easing) {
        super.initAction();
        this.setUniform(scale, duration, listener, easing);
        return this;
    }

    public final void set(float targetScaleX, float targetScaleY, int duration, ActionListener listener, int easing) {
        this.targetScaleX = targetScaleX;
        this.targetScaleY = targetScaleY;
        this.duration = duration;
        this.listener = listener;
        this.easing = easing;
        // set always turns uniform off; setUniform turns it back on after calling set.
        this.uniform = false;
    }

    public final void setUniform(float scale, int duration, ActionListener listener, int easing) {
        this.set(scale, scale, duration, listener, easing);
        this.uniform = true;
    }

    public final void applyScale(SceneNode node, float scaleX, float scaleY) {
        node.setSize(this.baseWidth * scaleX, this.baseHeight * scaleY, this.scaleChildren, this.offsetChildren);
    }
}
