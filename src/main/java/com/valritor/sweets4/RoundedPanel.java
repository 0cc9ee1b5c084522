/*
 * Builds a solid panel of width w and height h whose corners are rounded with radius b, then tints
 * it. In the default layout a bar w − 2b wide and a bar h − 2b tall are centred on the panel, with
 * a circle of diameter 2b at each corner. Example: w=100, h=40, b=8 gives bars 84×40 and 100×24
 * and circles 16 across at (8,8), (92,8), (92,32) and (8,32).
 */
package com.valritor.sweets4;

class RoundedPanel extends SceneNode {
    Sprite[] squares = new Sprite[2];
    Sprite[] circles = new Sprite[0];

    // Rounded panel: two overlapping rectangles plus a circle on each rounded corner.
    public final RoundedPanel build(float w, float h, float b, int[] colors, boolean header) {
        super.initNode();
        setSize(w, h, true, true);
        this.squares[0] = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "",
                1, FramedImage.defaultFlags));
        this.squares[0].setSize(w - 2.0F * b, h, true, true);
        this.squares[0].setPosition(w * 0.5F, h * 0.5F);
        addChild(this.squares[0]);
        this.squares[1] = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "",
                1, FramedImage.defaultFlags));
        // In header mode the second bar runs from y = b to y = h, so only the two corners at y = b
        // get circles and the edge at y = h stays square.
        if(header) {
            this.squares[1].setSize(w, h - b, true, true);
            this.squares[1].setAnchor(0.5F, 1.0F);
            this.squares[1].setPosition(w * 0.5F, h);
        } else {
            this.squares[1].setSize(w, h - 2.0F * b, true, true);
            this.squares[1].setPosition(w * 0.5F, h * 0.5F);
        }

        addChild(this.squares[1]);
        if(header) {
            this.circles = new Sprite[2];
        } else {
            this.circles = new Sprite[4];
        }

        // The first two entries are the y = b corners, which are all that the two-circle header
        // array uses.
        float[] cornerXs = new float[]{b, w - b, w - b, b};
        float[] cornerYs = new float[]{b, b, h - b, h - b};

        for(int i = 0; i < Util.length(this.circles); ++i) {
            this.circles[i] = new Sprite().withTexture(Globals.images.load("nuts_circle_white_256.png", "", 1, FramedImage.defaultFlags));
            this.circles[i].setSize(2.0F * b, 2.0F * b, true, true);
            this.circles[i].setPosition(cornerXs[i], cornerYs[i]);
            addChild(this.circles[i]);
        }

        tint(colors);
        return this;
    }

    public final void tint(int[] colors) {
        // A tint is applied only when exactly three components are given and they differ from
        // Layout.defaultColor; otherwise the sprites keep their texture colour.
        if(Util.length(colors) == 3 && !ArrayUtils.arraysEqual(Layout.defaultColor, colors)) {
            for(int i = 0; i < Util.length(this.squares); ++i) {
                this.squares[i].setTintFromArray(colors);
            }

            for(int j = 0; j < Util.length(this.circles); ++j) {
                this.circles[j].setTintFromArray(colors);
            }
        }

    }
}
