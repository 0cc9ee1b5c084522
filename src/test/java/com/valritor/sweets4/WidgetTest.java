package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The widgets' rules the screens rest on: taps, keys, wrapping, nine-patch layout, dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    InputState input;
    BaseApp app;

    @Before
    public void setUp() {
        input = new InputState().init();
        InputAccess.setTouchState(input);
        Globals.images = new ImageCache().reset();
        Fonts.regularFont = new Font();
        Fonts.titleFont = Fonts.regularFont;
        Engine.screenWidth = 320;
        Engine.screenHeight = 480;
        app = new BaseApp() { };
        Globals.app = app;
        Globals.screenHost = app;
        Globals.sounds = new SoundEffects().self();
        Globals.sounds.soundEnabled = false;
    }

    static FramedImage image(int w, int h) {
        return new FramedImage().self().initFrames(new BitmapImage(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)), 1, 0);
    }

    // The widgets load their images through Globals.images; these stand in for the files.
    void images(String... paths) {
        for (String path : paths) {
            Globals.images.put(path, image(16, 16));
        }
    }

    // One new press of pointer 0 at (x, y), as the frame loop would leave it.
    void tap(float x, float y) {
        input.reset();
        input.touchEvent(8, 0, x, y);
        input.touchEvent(7, 0, x, y);
    }

    void key(int code) {
        input.reset();
        input.applyEvent(2, code);
        input.applyEvent(1, code);
    }

    void typed(char c) {
        input.reset();
        input.applyEvent(3, c);
    }

    @Test
    public void checkBoxTogglesOnTapInsideOnly() {
        images("nuts_check_on_bg.png", "nuts_check_off_bg.png", "nuts_check.png");
        CheckBox box = new CheckBox().init(40f);
        box.setPosition(100f, 100f);
        tap(110f, 90f);
        assertTrue(box.isHandled());
        assertTrue(box.isChecked());
        assertTrue(box.checkSprite.isVisible());
        tap(100f, 100f);
        assertTrue(box.isHandled());
        assertFalse(box.isChecked());
        assertFalse(box.checkSprite.isVisible());
        tap(10f, 10f);
        assertFalse(box.isHandled());
        assertFalse(box.isChecked());
    }

    @Test
    public void textInputTakesTypedKeysAndBackspace() {
        images("nuts_square_white_16.png");
        TextInput field = new TextInput().build(200, 40, Layout.defaultColor, Layout.BLACK, "", Fonts.regularFont, Util.EMPTY, 1, 0.8f, false);
        typed('a');
        assertTrue(field.isHandled());
        typed('b');
        assertTrue(field.isHandled());
        assertEquals("ab", field.getText());
        assertEquals(2, field.cursorIndex);
        key(8);
        assertTrue(field.isHandled());
        assertEquals("a", field.getText());
        assertEquals(1, field.cursorIndex);
    }

    @Test
    public void passwordFieldShowsOnlyTheLastTypedCharacter() {
        images("nuts_square_white_16.png");
        TextInput field = new TextInput().build(200, 40, Layout.defaultColor, Layout.BLACK, "", Fonts.regularFont, Util.EMPTY, 1, 0.8f, true);
        typed('a');
        field.isHandled();
        typed('b');
        field.isHandled();
        assertEquals("ab", field.getText());
        assertEquals("\u2022b", field.textLabel.getText());
        field.setFocused(false);
        assertEquals("\u2022\u2022", field.textLabel.getText());
    }

    @Test
    public void labelWrapsAtItsWidth() {
        String text = "one two three four five six seven";
        Font font = Fonts.regularFont;
        WrappedLabel line = new WrappedLabel().init(text, font, 1f, 1, false, false, 0f, 0f, "");
        assertFalse(line.getText().contains("\n"));
        float width = font.getTextWidth("one two three") + 1f;
        WrappedLabel label = new WrappedLabel().init(text, font, 1f, 1, false, false, width, 0f, "");
        String[] lines = label.getText().split("\n");
        assertTrue(lines.length >= 3);
        for (String l : lines) {
            assertTrue(l, font.getTextWidth(l) <= width);
        }
        assertEquals(text, label.getText().replace('\n', ' '));
        assertTrue(label.getHeight() > 2f * line.getHeight());
    }

    @Test
    public void ninePatchKeepsItsCornersWhenResized() {
        NinePatch patch = new NinePatch() { }.init(image(48, 48), 16, 16, 16, 16, false);
        patch.setSize(200f, 100f, true, true);
        Sprite topLeft = patch.cells[0][0];
        Sprite bottomRight = patch.cells[2][2];
        Sprite middle = patch.cells[1][1];
        assertEquals(16f, topLeft.getWidth(), 0.01f);
        assertEquals(16f, topLeft.getHeight(), 0.01f);
        assertEquals(0f, topLeft.getX(), 0.01f);
        assertEquals(16f, bottomRight.getWidth(), 0.01f);
        assertEquals(16f, bottomRight.getHeight(), 0.01f);
        assertEquals(184f, bottomRight.getX(), 0.01f);
        assertEquals(84f, bottomRight.getY(), 0.01f);
        assertEquals(168f, middle.getWidth(), 0.01f);
        assertEquals(68f, middle.getHeight(), 0.01f);
    }

    @Test
    public void sliderKnobFollowsATapOnTheTrack() {
        SceneNode track = new SceneNode().initNode();
        track.setSize(200f, 10f, true, true);
        SceneNode knob = new SceneNode().initNode();
        knob.setSize(20f, 20f, true, true);
        Slider slider = new Slider().init(200f, 40f, track, knob, 0, null, 0f);
        slider.setPosition(100f, 20f);
        assertEquals(10f, knob.getX(), 0.01f);
        tap(145f, 20f);
        assertTrue(slider.isHandled());
        assertEquals(0.75f, slider.getProgress(), 0.001f);
        assertEquals(145f, knob.getX(), 0.01f);
        slider.setProgress(2f);
        assertEquals(1f, slider.getProgress(), 0f);
        assertEquals(190f, knob.getX(), 0.01f);
    }

    @Test
    public void openDialogTakesTheBackKeyAndItsCloseReportsZero() {
        images("nuts_square_white_16.png", "nuts_cross.png");
        final int[] screenBacks = {0};
        final int[] choice = {-1};
        Layer screen = new Layer() {
            @Override
            public boolean handleScreenInput() {
                screenBacks[0]++;
                return true;
            }
        }.initLayer();
        ChoiceDialog dialog = new ChoiceDialog() { }.init(false, false, new SelectionListener() {
            @Override
            public void onSelect(ChoiceDialog sender, int c) {
                choice[0] = c;
            }
        });
        dialog.show(screen, false);
        input.reset();
        app.onBack();
        assertTrue(screen.handleInput());
        assertEquals(0, choice[0]);
        assertEquals(0, screenBacks[0]);
    }

    @Test
    public void dialogCloseIconReportsZero() {
        images("nuts_square_white_16.png", "nuts_cross.png");
        final int[] choice = {-1};
        Layer screen = new Layer().initLayer();
        ChoiceDialog dialog = new ChoiceDialog() { }.init(false, false, new SelectionListener() {
            @Override
            public void onSelect(ChoiceDialog sender, int c) {
                choice[0] = c;
            }
        });
        dialog.show(screen, false);
        tap(dialog.icon.getX(), dialog.icon.getY());
        assertTrue(dialog.isHandled());
        assertEquals(0, choice[0]);
    }

    @Test
    public void dialogButtonReportsItsIdOnceAndTheDialogThenSwallowsInput() {
        images("images/ribbon.png", "nuts_square_white_16.png", "nuts_circle_white_256.png");
        final StringBuilder messages = new StringBuilder();
        SweetDialog dialog = new SweetDialog() { }.init(300f, 400f, "Title", new MessageListener() {
            @Override
            public void onMessage(SweetDialog sender, String message) {
                messages.append(message).append(';');
            }

            @Override
            public void onToggle(boolean enabled) {
            }
        }, false);
        dialog.setPosition(160f, 240f);
        Sprite ok = new Sprite().withTexture(image(40, 20));
        dialog.addButton("ok", ok);
        Vec2 center = ok.toWorldPoint(ok.getWidth() * 0.5f, ok.getHeight() * 0.5f);
        tap(center.x, center.y);
        assertTrue(dialog.isHandled());
        assertEquals("ok;", messages.toString());
        tap(center.x, center.y);
        assertTrue(dialog.isHandled());
        assertEquals("ok;", messages.toString());
    }
}
