package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Drawing: a frame of the game view, drawn into a Bitmap, shows what Gfx draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {
    // Draws the plain white asset mojo_font.png (960x16) moved to (50,40), twice as high, tinted
    // red and clipped to x < 100.
    static class TestApp extends GameApp {
        FramedImage image;

        @Override
        public int onCreate() {
            image = Gfx.loadImage("mojo_font.png", 1, 0);
            return 0;
        }

        @Override
        public int onRender() {
            Gfx.setClip(0, 0, 100, 200);
            Gfx.translate(50, 40);
            Gfx.scale(1, 2);
            Gfx.setColor(255, 0, 0);
            Gfx.drawRegion(image, 0, 0, 0);
            return 0;
        }
    }

    @Test
    public void frameShowsTheImageWhereTheTransformPutsItTintedAndClipped() {
        // MonkeyGame.onCreate's steps, with the test app in place of the game.
        MonkeyGame activity = Robolectric.buildActivity(MonkeyGame.class).get();
        MonkeyGame.GameView view = new MonkeyGame.GameView(activity, null);
        activity.view = view;
        activity.hostManager = new GameHost(activity, view);
        GameContext.init();
        Engine.app = null;
        new TestApp().start();
        activity.hostManager.start();
        // Gives the view the 200x200 size the frame is drawn at.
        view.layout(0, 0, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(frame));

        // The image covers x from 50 and y 40 to 71 (16 rows doubled to 32); the clip stops it at
        // x 100.
        assertEquals(Color.RED, frame.getPixel(60, 45));
        assertEquals(Color.RED, frame.getPixel(99, 70));
        // (45,45) lies left of the image, (60,75) below it and (101,45) past the clip.
        assertEquals(Color.BLACK, frame.getPixel(45, 45));
        assertEquals(Color.BLACK, frame.getPixel(60, 75));
        assertEquals(Color.BLACK, frame.getPixel(101, 45));
    }
}
