/*
 * Scene node that draws one texture frame as a 3x3 grid of sprites. The corners scale uniformly
 * while the middle row and column take up the remaining space. setup cuts the frame into nine
 * sub-images from the given border sizes and stores their source sizes. layoutCells then sizes and
 * places the cells for the node's current size, and runs again on every setSize. borders holds the
 * three source row heights and cellWidths the three source column widths; rowHeights and
 * columnWidths hold the laid-out sizes.
 */
package com.valritor.sweets4;

abstract class NinePatch extends SceneNode {
    boolean scaleToFit;
    Sprite[][] cells;
    Vec2 bounds;
    float scale;
    int[] borders;
    int[] cellWidths;
    float[] columnWidths;
    float[] rowHeights;

    NinePatch() {
        this.scaleToFit = false;
        this.cells = new Sprite[0][];
        this.bounds = null;
        this.scale = 0.0f;
        this.borders = new int[3];
        this.cellWidths = new int[3];
        this.columnWidths = new float[3];
        this.rowHeights = new float[3];
    }

    @Override
    public void setSize(final float newWidth, final float newHeight, final boolean widthLock, final boolean keepProportion) {
        // Lays the cells out again after every size change. When setup calls this before any cells
        // exist, layoutCells returns early.
        super.setSize(newWidth, newHeight, widthLock, keepProportion);
        this.layoutCells();
    }

    public final NinePatch init(final FramedImage texture, final int leftEdge, final int rightEdge, final int topEdge, final int bottomEdge, final boolean scaleToFit) {
        super.initNode();
        this.setup(texture, leftEdge, rightEdge, topEdge, bottomEdge, scaleToFit);
        return this;
    }

    public final void layoutCells() {
        if (Util.length(this.cells) == 0) {
            return;
        }
        // corners keep their aspect; the scale is capped so opposite borders never overlap
        this.scale = (this.scaleToFit ? MathUtil.min(this.getWidth() / this.bounds.x, this.getHeight() / this.bounds.y) : 1.0f);
        this.scale = MathUtil.min(this.scale, this.getHeight() / (this.borders[0] + this.borders[2]));
        this.scale = MathUtil.min(this.scale, this.getWidth() / (this.cellWidths[0] + this.cellWidths[2]));
        // Example: a 60x60 frame with 20-pixel borders shown at 200x100. Without scaleToFit, scale
        // = min(1, 100/40, 200/40) = 1, giving columns 20, 160, 20 and rows 20, 60, 20. With
        // scaleToFit, scale is min(200/60, 100/60) ≈ 1.67, giving rows of about 33.3 each.
        this.columnWidths[0] = this.cellWidths[0] * this.scale;
        this.columnWidths[2] = this.cellWidths[2] * this.scale;
        this.columnWidths[1] = this.getWidth() - this.columnWidths[0] - this.columnWidths[2];
        this.rowHeights[0] = this.borders[0] * this.scale;
        this.rowHeights[2] = this.borders[2] * this.scale;
        this.rowHeights[1] = this.getHeight() - this.rowHeights[0] - this.rowHeights[2];
        // x and y add up the sizes of the cells already placed, so each cell starts where its left
        // and upper neighbours end. y advances by the height of each row's last cell.
        Sprite cell = null;
        float y = 0.0f;
        for (int i = 0; i <= 2; ++i) {
            float x = 0.0f;
            for (int j = 0; j <= 2; ++j) {
                cell = this.cells[i][j];
                cell.setSize(this.columnWidths[j], this.rowHeights[i], true, true);
                cell.setPosition(x, y);
                x += cell.getWidth();
            }
            y += cell.getHeight();
        }
    }

    public final void setup(final FramedImage texture, final int leftWidth, final int rightWidth, final int topHeight, final int bottomHeight, final boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
        // The node starts at the frame's own size.
        this.setSize(texture.getFrameWidth(), texture.getFrameHeight(), true, true);
        // bounds keeps the source frame size as the reference for the scaleToFit ratio.
        this.bounds = new Vec2().set(texture.getFrameWidth(), texture.getFrameHeight());
        this.cellWidths[0] = leftWidth;
        // The middle column and row take what the frame leaves between the borders; a 64-wide
        // frame with 16 and 16 leaves 32.
        this.cellWidths[1] = texture.getFrameWidth() - leftWidth - rightWidth;
        this.cellWidths[2] = rightWidth;
        this.borders[0] = topHeight;
        this.borders[1] = texture.getFrameHeight() - topHeight - bottomHeight;
        this.borders[2] = bottomHeight;
        this.cells = GridArrays.create(3, 3);
        int textureY = 0;
        for (int i = 0; i <= 2; ++i) {
            int textureX = 0;
            for (int j = 0; j <= 2; ++j) {
                // Each cell is cut at the running source offset and anchored top-left, so
                // setPosition places its corner.
                this.cells[i][j] = new Sprite().withTexture(texture.grabImage(textureX, textureY, this.cellWidths[j], this.borders[i], 1, FramedImage.defaultFlags));
                this.cells[i][j].setAnchor(0.0f, 0.0f);
                this.addChild(this.cells[i][j]);
                textureX += this.cellWidths[j];
            }
            textureY += this.borders[i];
        }
        this.layoutCells();
    }
}
