/*
 * Moves a node by adding the per-second rates velocityX and velocityY to the node's velocity, then
 * the node's velocity to its position, each frame. Velocity can be clamped to bounds and position
 * to secondBounds, each only while its flag is set. The first clamp sets clamped, and isDone then
 * reports completion, runs the next action and notifies the listener. setVelocity clears both
 * bound flags, so setBounds and setSecondBounds must be called after init or setVelocity.
 */
package com.valritor.sweets4;

class BoundedMover extends Action {
    boolean clamped = false;
    boolean hasSecondBounds = false;
    boolean hasBounds = false;
    float velocityX = 0.0F;
    float velocityY = 0.0F;
    ActionListener listener = null;
    Rect bounds = null;
    Rect secondBounds = null;

    @Override
    public final void update(SceneNode node, int elapsedMs) {
        // Converts the frame time to seconds, e.g. 20 ms gives 0.02, so all rates are per second.
        float seconds = elapsedMs / 1000.0F;
        // The node's speed is clamped to bounds, its position to secondBounds.
        float speedX = node.velocity.x + this.velocityX * seconds;
        if(this.hasBounds) {
            // Reaching a bound exactly also counts as clamped, because the tests are inclusive.
            // Example: velocity 99, velocityX 50, 20 ms gives 100, and bounds.x2 = 100 sets
            // clamped.
            if(speedX <= this.bounds.x1) {
                speedX = this.bounds.x1;
                this.clamped = true;
            }

            if(speedX >= this.bounds.x2) {
                speedX = this.bounds.x2;
                this.clamped = true;
            }
        }

        node.velocity.x = speedX;
        float speedY = node.velocity.y + this.velocityY * seconds;
        if(this.hasBounds) {
            if(speedY <= this.bounds.y1) {
                speedY = this.bounds.y1;
                this.clamped = true;
            }

            if(speedY >= this.bounds.y2) {
                speedY = this.bounds.y2;
                this.clamped = true;
            }
        }

        node.velocity.y = speedY;
        // The position step uses the velocity just clamped above, so the speed limits also limit
        // how far the node moves this frame.
        float x = node.getX() + node.velocity.x * seconds;
        if(this.hasSecondBounds) {
            if(x <= this.secondBounds.x1) {
                x = this.secondBounds.x1;
                this.clamped = true;
            }

            if(x >= this.secondBounds.x2) {
                x = this.secondBounds.x2;
                this.clamped = true;
            }
        }

        float y = node.getY() + node.velocity.y * seconds;
        if(this.hasSecondBounds) {
            if(y <= this.secondBounds.y1) {
                y = this.secondBounds.y1;
                this.clamped = true;
            }

            if(y >= this.secondBounds.y2) {
                y = this.secondBounds.y2;
                this.clamped = true;
            }
        }

        // The position is written even on the frame that clamps, so the node ends exactly on the
        // bound.
        node.setPosition(x, y);
    }

    @Override
    public final boolean isDone(SceneNode node, int elapsedMs) {
        // clamped stays true until setVelocity clears it, so each call made while it is true runs
        // the next action and the listener again.
        if(this.clamped) {
            if(getNext() != null) {
                getTarget().runAction(getNext());
            }

            if(this.listener != null) {
                this.listener.onEvent(this, node);
            }
        }

        return this.clamped;
    }

    @Override
    public final void onStart(SceneNode node) {
    }

    public final BoundedMover init(float velocityX, float velocityY, ActionListener listener) {
        super.initAction();
        this.setVelocity(velocityX, velocityY);
        this.listener = listener;
        return this;
    }

    public final void setVelocity(float velocityX, float velocityY) {
        // Resetting both bound flags here means bounds from an earlier use are ignored until they
        // are set again; the Rect objects themselves are kept.
        this.clamped = false;
        this.hasSecondBounds = false;
        this.hasBounds = false;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public final void setSecondBounds(float minX, float minY, float maxX, float maxY) {
        // The Rect is created on first use and reused on later calls.
        if(this.secondBounds == null) {
            this.secondBounds = new Rect().init(minX, minY, maxX, maxY);
        } else {
            this.secondBounds.set(minX, minY, maxX, maxY);
        }

        this.hasSecondBounds = true;
    }

    public final void setBounds(float minX, float minY, float maxX, float maxY) {
        if(this.bounds == null) {
            this.bounds = new Rect().init(minX, minY, maxX, maxY);
        } else {
            this.bounds.set(minX, minY, maxX, maxY);
        }

        this.hasBounds = true;
    }
}
