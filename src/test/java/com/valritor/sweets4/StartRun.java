package com.valritor.sweets4;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run by StartLauncher under Robolectric's runner (the host here): launches the game and plays
 * the player's actions, saving the screen after each. Its name keeps Surefire from running it as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        // Robolectric loads this class anew in its sandbox, so the actions come as a system property.
        String given = System.getProperty("start.actions", "").trim();
        String[] actions = given.isEmpty() ? new String[0] : given.split("\\s+");
        Device device = new Device().launch().waitFrames(30);
        int shot = 0;
        System.out.println("[start] " + device.save("target/screens/" + shot++ + "-start.png").getPath());
        for (int i = 0; i < actions.length; i++) {
            String what = actions[i];
            switch (what) {
                case "tap":
                    device.tap(Float.parseFloat(actions[++i]), Float.parseFloat(actions[++i]));
                    break;
                case "drag": {
                    // x1 y1 x2 y2, and any further points the finger passes through
                    java.util.List<Float> xy = new java.util.ArrayList<>();
                    while (i + 1 < actions.length && actions[i + 1].matches("-?[0-9.]+"))
                        xy.add(Float.parseFloat(actions[++i]));
                    if (xy.size() == 4)
                        device.drag(xy.get(0), xy.get(1), xy.get(2), xy.get(3));
                    else {
                        float[] points = new float[xy.size()];
                        for (int k = 0; k < points.length; k++)
                            points[k] = xy.get(k);
                        device.trace(points);
                    }
                    break;
                }
                case "type":
                    device.type(actions[++i]);
                    break;
                case "back":
                    device.back();
                    break;
                case "wait":
                    device.waitFrames(Integer.parseInt(actions[++i]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown action " + what + " (tap x y, drag x1 y1 x2 y2 [x3 y3 ...], type TEXT, back, wait n)");
            }
            File file = device.save("target/screens/" + shot++ + "-" + what + ".png");
            System.out.println("[start] " + file.getPath());
        }
    }
}
