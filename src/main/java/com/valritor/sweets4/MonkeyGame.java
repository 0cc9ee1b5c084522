/*
 * Android activity that runs the game. onCreate inflates the layout, hides the system bars, wraps
 * the game view in a GameHost, boots the game context, passes creation to each registered
 * delegate, then starts the host. onResume hides the bars again. GameView is the panel class the
 * layout refers to. NotificationPublisher is a broadcast receiver that hands each received intent
 * to LocalNotificationManager.buildAndNotify, which it looks up by reflection.
 */
package com.valritor.sweets4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class MonkeyGame extends BaseActivity {
    private void hideSystemUi() {
        // low profile, hidden navigation, fullscreen, stable layout, layout hide navigation, immersive sticky
        view.setSystemUiVisibility(4871);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can return the game view.
        setContentView(R.layout.activity_main);

        // API 28+: let the window extend into the display cutout
        if (Build.VERSION.SDK_INT >= 28)
            compat.CutoutSupport.setMode(getWindow().getAttributes(), 1);

        view = (GameView) findViewById(R.id.game_view);

        hideSystemUi();

        // The host takes the view, so it is built after the lookup.
        hostManager = new GameHost(this, view);

        try {
            // init runs before boot. A RuntimeException from either, or from a delegate's
            // onCreate, goes to the host's handler, and the activity finishes.
            GameContext.init();
            GameContext.boot();

            for (ActivityDelegate delegate : (List<ActivityDelegate>) hostManager.delegates) {
                delegate.onCreate(savedInstanceState);
            }
        } catch (RuntimeException e) {
            hostManager.handleException(e);
            finish();
        }

        // finish() does not return, so execution continues to start() below in this case too.
        if (hostManager.getGame() == null) {
            finish();
        }

        hostManager.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume so the fullscreen flags hold when the player comes back to the
        // activity.
        hideSystemUi();
    }

    public static class GameView extends PanelView {
        public GameView(Context context, AttributeSet attr) {
            super(context, attr);
        }
    }

    public static class NotificationPublisher extends BroadcastReceiver {
        /**
         * Intent extra key names, kept as static fields.
         */
        public static String notificationIdKey = "nuts_notification_id";
        public static String hasSmallIconKey = "nuts_notification_has_small_icon";
        public static String titleKey = "nuts_notification_title";
        public static String textKey = "nuts_notification_text";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // the manager class lives in the same package as MonkeyGame
                String canonicalName = MonkeyGame.class.getCanonicalName();
                @SuppressWarnings("rawtypes")
                final Class managerClass = Class
                        .forName(canonicalName.substring(0, canonicalName.lastIndexOf(".")) + ".LocalNotificationManager");

                // buildAndNotify is static: it is invoked with a null target and receives the
                // broadcast's context and intent.
                final Method method = managerClass.getMethod("buildAndNotify", Context.class, Intent.class);

                method.invoke(null, context, intent);
            } catch (Exception e) {
                Log.d("[MONKEY]", "Failed to invoke LocalNotificationManager.buildAndNotify through reflection");
            }
        }
    }
}
