/*
 * Re-arms alerts when its broadcast arrives: it walks every row from reminderDatabase, skips rows
 * whose type is not "alert", and starts AlarmService for each alert with action CREATE and the
 * row's _id as the "id" extra. Before that, an alert whose stored time has passed is moved one
 * repeat interval forward in a local Calendar.
 */
package com.evlalor.stickynotes.apps2019.AppContent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.AppContent.service.AlarmService;

import java.util.Calendar;

public class AlarmSetter extends BroadcastReceiver {
    /**
     * Codes matched against the frequency column; zero, negative or unlisted values leave the time
     * unchanged.
     */
    private final int DAILY = 2;
    private final int HOURLY = 1;
    private final int MONTHLY = 4;
    private final int WEEKLY = 3;
    private final int YEARLY = 5;

    public void onReceive(Context context, Intent intent) {
        reminderDatabase db = new reminderDatabase(context);
        Cursor c = db.getAllItems();
        try {
            // A single Calendar is reused for all rows; setTimeInMillis resets it each pass, so
            // one row's shift never carries into the next.
            Calendar calSet = Calendar.getInstance();
            while (c.moveToNext()) {
                int frequency;
                String type = c.getString(c.getColumnIndex("type"));
                calSet.setTimeInMillis(c.getLong(c.getColumnIndex("time")));
                int id = c.getInt(c.getColumnIndex("_id"));
                if (type.equals("alert")) {
                    // Example: an alert at 09:00 yesterday with frequency 2 becomes 09:00 today;
                    // it is stepped only once, so an older time can remain in the past.
                    if (calSet.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                        frequency = c.getInt(c.getColumnIndex("frequency"));
                        // Step a past alert forward by its repeat interval (hour, day, week, month, year)
                        if (frequency > 0) {
                            if (frequency == HOURLY) {
                                calSet.add(Calendar.HOUR, 1);
                            } else if (frequency == DAILY) {
                                calSet.add(Calendar.DATE, 1);
                            } else if (frequency == WEEKLY) {
                                calSet.add(Calendar.DATE, 7);
                            } else if (frequency == MONTHLY) {
                                calSet.add(Calendar.MONTH, 1);
                            } else if (frequency == YEARLY) {
                                calSet.add(Calendar.YEAR, 1);
                            }
                        }
                    }
                    // Runs for every alert whether or not its time was past, and the intent
                    // carries only the row id.
                    Intent pushIntent = new Intent(context, AlarmService.class);
                    pushIntent.setAction("CREATE");
                    pushIntent.putExtra("id", id);
                    context.startService(pushIntent);
                }
            }
        } finally {
            // The finally block closes the cursor even if a column lookup or startService throws.
            c.close();
        }
    }
}
