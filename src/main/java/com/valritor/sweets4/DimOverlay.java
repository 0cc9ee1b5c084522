package com.valritor.sweets4;

/**
 * A black overlay that also listens to its own fade-out and hides itself when that fade ends.
 */
class DimOverlay extends Sprite implements ActionListener
{
    boolean fades;

    @Override
    public final void onEvent(Action completedAction, SceneNode source)
    {
        // Only the fade-out registers this listener, so the overlay is hidden only once its alpha
        // has reached 0.
        this.setVisible(false);
    }

    public final DimOverlay initOverlay(boolean fades)
    {
        super.withTexture(Globals.images.load("nuts_square_black_16.png", "", 1, FramedImage.defaultFlags));
        this.fades = fades;
        if (fades)
        {
            // Starting transparent lets the first fade-in run from alpha 0.
            this.setAlpha(0.0F, true);
        }
        return this;
    }

    /**
     * With fades set the overlay fades in or out; otherwise it shows or hides at once.
     */
    public final void setDimmed(boolean dimmed)
    {
        AlphaAction anim;

        // Clears running fades so an earlier fade-out cannot hide the overlay after it is
        // dimmed again.
        this.clearHandlers();
        if (dimmed)
        {
            this.setVisible(true);
            if (!this.fades)
            {
                return;
            }
            // The fade-in has no listener, so the overlay stays visible at 0.85.
            anim = new AlphaAction().init(0.85F, 0.25F, null);
        }
        else
        {
            if (!this.fades)
            {
                this.setVisible(false);
                return;
            }
            anim = new AlphaAction().init(0.0F, 0.25F, this);
        }
        this.addAction(anim);
    }
}
