/*
 * Builds and posts one notification from the id, title and text extras of an intent; a tap on it
 * opens the game activity.
 */
package com.valritor.sweets4;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the local notification that Notifier scheduled; NotificationPublisher finds this class
 * and its buildAndNotify by name. A tap opens the game.
 */
public class LocalNotificationManager {
    public static void buildAndNotify(Context context, Intent intent) {
        // A missing id extra gives 0, and notify with an id already shown replaces that
        // notification.
        int id = intent.getIntExtra(MonkeyGame.NotificationPublisher.notificationIdKey, 0);
        String title = intent.getStringExtra(MonkeyGame.NotificationPublisher.titleKey);
        String text = intent.getStringExtra(MonkeyGame.NotificationPublisher.textKey);
        // The app has no small icon of its own (hasSmallIconKey), so the app's icon stands in.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8 a notification needs a channel; creating one whose id already exists
        // keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("game", context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "game");
        } else {
            builder = new Notification.Builder(context);
        }
        // SINGLE_TOP reuses a game activity already on top instead of stacking a new one.
        Intent open = new Intent(context, MonkeyGame.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(id, builder.build());
    }
}
