/*
 * Schedules and cancels one-shot Android alarm notifications that broadcast to the game's
 * NotificationPublisher, keyed by the request code i. Scheduling and cancelling build the same
 * intent with the same code, so cancelNotification finds the pending intent that
 * scheduleNotification created. cancelAllNotifications instead clears notifications already shown,
 * through NotificationManager.
 */
package com.valritor.sweets4;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class Notifier {
    public void cancelNotification(int i) {
        Activity c = AndroidEngine.instance().activity();
        Intent intent = new Intent(c, MonkeyGame.NotificationPublisher.class);
        // FLAG_NO_CREATE returns null when nothing is pending for this code, so cancelling an id
        // that was never scheduled does nothing.
        PendingIntent pi = PendingIntent.getBroadcast(c, i, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            pi.cancel();
        }
    }

    public void cancelAllNotifications() {
        ((NotificationManager) AndroidEngine.instance().activity().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Fires once after the given delay from the current wall-clock time; the arithmetic is in long
     * milliseconds.
     */
    public void scheduleNotification(int i, int days, int hours, int minutes, int seconds, String ta, String tb, boolean t) {
        Activity c = AndroidEngine.instance().activity();
        Intent intent = new Intent(c, MonkeyGame.NotificationPublisher.class);
        intent.putExtra(MonkeyGame.NotificationPublisher.notificationIdKey, i);
        intent.putExtra(MonkeyGame.NotificationPublisher.hasSmallIconKey, t);
        intent.putExtra(MonkeyGame.NotificationPublisher.titleKey, ta);
        intent.putExtra(MonkeyGame.NotificationPublisher.textKey, tb);
        ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + ((days * 1000L * 60 * 60 * 24) + (hours * 1000L * 60 * 60) + (minutes * 1000L * 60) + (seconds * 1000L)), PendingIntent.getBroadcast(c, i, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
