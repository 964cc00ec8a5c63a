package com.evlalor.stickynotes.apps2019.AppContent.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;

import java.util.Calendar;

/**
 * Keeps one alarm per alert row, keyed by its id. "CREATE" sets it for the stored time, "CANCEL"
 * removes it and "DELETE" removes it with the row, then broadcasts "DELETED" locally. The alarm
 * comes back here as "NOTIFY": the alert is shown, and a repeating one is moved on by its
 * interval, stored and set again.
 */
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent.getIntExtra("id", 0);
        String action = intent.getAction();
        reminderDatabase database = new reminderDatabase(this);
        if (action.equals("CREATE")) {
            Cursor c = database.getItem(id);
            if (c.moveToFirst()) {
                setAlarm(id, c.getLong(c.getColumnIndex("time")));
            }
            c.close();
        } else if (action.equals("CANCEL")) {
            cancelAlarm(id);
        } else if (action.equals("DELETE")) {
            cancelAlarm(id);
            database.deleteItem(id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DELETED"));
        } else if (action.equals("NOTIFY")) {
            Cursor c = database.getItem(id);
            if (c.moveToFirst()) {
                notifyAlert(id, c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("content")));
                repeat(database, id, c.getLong(c.getColumnIndex("time")), c.getInt(c.getColumnIndex("frequency")));
            }
            c.close();
        }
        database.close();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private PendingIntent alarmIntent(int id) {
        Intent intent = new Intent(this, AlarmService.class);
        intent.setAction("NOTIFY");
        intent.putExtra("id", id);
        return PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setAlarm(int id, long time) {
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent(id));
    }

    private void cancelAlarm(int id) {
        PendingIntent pendingIntent = alarmIntent(id);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private void notifyAlert(int id, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    /**
     * Frequency 1 to 5 moves the time on by an hour, day, week, month or year, the same steps
     * that AlarmSetter uses; 0 leaves the alert done.
     */
    private void repeat(reminderDatabase database, int id, long time, int frequency) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(time);
        if (frequency == 1) {
            next.add(Calendar.HOUR, 1);
        } else if (frequency == 2) {
            next.add(Calendar.DATE, 1);
        } else if (frequency == 3) {
            next.add(Calendar.DATE, 7);
        } else if (frequency == 4) {
            next.add(Calendar.MONTH, 1);
        } else if (frequency == 5) {
            next.add(Calendar.YEAR, 1);
        } else {
            return;
        }
        database.updateTime(id, next.getTimeInMillis());
        setAlarm(id, next.getTimeInMillis());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
