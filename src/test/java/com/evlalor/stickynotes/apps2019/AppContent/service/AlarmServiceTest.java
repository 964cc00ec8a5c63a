/*
 * Tests the alarm service under Robolectric, which records started service intents instead of
 * running them, so runNextStartedService runs each one by hand. A CREATE intent carrying an alert
 * id has the service schedule an alarm. Firing that alarm starts the service again, which shows a
 * notification and, for a repeating alert, moves the stored time and the alarm on. Each test must
 * run the recorded intents in the order the app started them, checking ShadowAlarmManager and the
 * notification shadow in between.
 */
package com.evlalor.stickynotes.apps2019.AppContent.service;

import static com.evlalor.stickynotes.apps2019.AppContent.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.evlalor.stickynotes.apps2019.AppContent.Activities.createOrEditAlert;
import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {
    /**
     * JUnit builds a new instance for each test, so these handles are fetched again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final reminderDatabase database = new reminderDatabase(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Runs the service intent that the app sent last, as the phone would. */
    private Intent runNextStartedService() {
        // This takes the earliest intent not yet taken, not the latest, so a test that expects
        // several must call this once per intent, in the order they were started.
        Intent intent = shadowOf(app).getNextStartedService();
        // Running create and then startCommand with start id 1 calls onCreate and onStartCommand
        // synchronously, so the service's effects can be checked right after this returns.
        Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    /** Stores an alert and has the service schedule it, as saving it in the editor would. */
    private int scheduled(String title, long time, int frequency) {
        // insertAlert returns the new row id as a long; it is cast because the service reads the
        // id as an int extra.
        int id = (int) database.insertAlert(title, "", time, frequency, -1, 0, null, 0, false, false);
        // startService only records the intent; the next line runs it.
        app.startService(new Intent(app, AlarmService.class).setAction("CREATE").putExtra("id", id));
        runNextStartedService();
        return id;
    }

    /**
     * For example, called at 14:05 on the 3rd, tomorrowAt(9, 0) gives 09:00:00.000 on the 4th,
     * because seconds and milliseconds are zeroed.
     */
    private static long tomorrowAt(int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when.getTimeInMillis();
    }

    @Test
    public void aSavedDailyAlertIsScheduledShownWhenDueAndMovedOnADay() {
        createOrEditAlert alert = start(R.id.btnNewAlert, createOrEditAlert.class);
        ((android.widget.EditText) alert.findViewById(R.id.alertTitle)).setText("pills");
        ((android.widget.EditText) alert.findViewById(R.id.alertContent)).setText("two of them");
        ListView rows = (ListView) alert.findViewById(R.id.alertSettings);
        rows.performItemClick(null, 2, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        menu(alert, "Save");

        // Saving from the editor must have started exactly a CREATE intent.
        assertEquals("CREATE", runNextStartedService().getAction());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Row 1 is the only row this test inserts, so its stored time must equal the alarm's
        // trigger time.
        assertEquals(longOf(1, "time"), alarm.triggerAtTime);

        // fireAlarm sends the alarm's PendingIntent, which starts the service once more; the next
        // line runs that start.
        alarms.fireAlarm(alarm);
        runNextStartedService();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("pills", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("two of them", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The expected time is one calendar day after the fired trigger time, and it must match
        // both the stored row and the newly scheduled alarm.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(alarm.triggerAtTime);
        nextDay.add(Calendar.DATE, 1);
        assertEquals(nextDay.getTimeInMillis(), longOf(1, "time"));
        assertEquals(nextDay.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /**
     * Both alerts share one trigger time; the deleted one keeps its alarm, so firing it checks
     * that a missing row shows no notification.
     */
    @Test
    public void aOneOffAlertIsNotMovedOnAndADeletedOneShowsNothing() {
        int once = scheduled("once", tomorrowAt(9, 0), 0);
        int gone = scheduled("gone", tomorrowAt(9, 0), 2);
        database.deleteItem(gone);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        runNextStartedService();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        runNextStartedService();
        // One notification means the deleted alert showed nothing.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(tomorrowAt(9, 0), longOf(once, "time"));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void savingAnEditedAlertCancelsTheOldAlarmAndSchedulesTheNewTime() {
        scheduled("dentist", tomorrowAt(10, 0), 0);

        createOrEditAlert alert = openNewest(createOrEditAlert.class);
        ((ListView) alert.findViewById(R.id.alertSettings)).performItemClick(null, 0, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(11, 30);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Leaving the editor asks whether to save, and the next answer confirms it.
        alert.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);

        // The old alarm must be cancelled before the new one is created, so exactly one alarm is
        // left, at 11:30.
        assertEquals("CANCEL", runNextStartedService().getAction());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("CREATE", runNextStartedService().getAction());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(tomorrowAt(11, 30), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void deletingFromTheEditorRemovesRowAndAlarmThenClosesTheEditor() {
        scheduled("dentist", tomorrowAt(10, 0), 0);

        ActivityController<createOrEditAlert> editor = bringUp(tapNewest(), createOrEditAlert.class);
        createOrEditAlert alert = editor.get();
        menu(alert, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The editor is still open until the service has deleted the alert.
        assertFalse(alert.isFinishing());
        assertEquals("DELETE", runNextStartedService().getAction());
        // Idling the main looper delivers the pending work that empties the table and finishes the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, count());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(alert.isFinishing());
        editor.pause().stop().destroy();
        // sendBroadcast returns false when no receiver matches, so this proves the editor's
        // DELETED receiver was removed when it was destroyed.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("DELETED")));
    }

    @Test
    public void afterBootEveryAlertIsScheduledAgainButNoNote() {
        database.insertNote("note", "skipped", -1, 0, null, 0, false, false);
        int first = (int) database.insertAlert("one", "", tomorrowAt(7, 0), 0, -1, 0, null, 0, false, false);
        int second = (int) database.insertAlert("two", "", 0L, 1, -1, 0, null, 0, false, false);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast to its receiver, which starts the service intents
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent a = shadowOf(app).getNextStartedService();
        Intent b = shadowOf(app).getNextStartedService();
        // Exactly two intents were started, one per alert, with the note skipped; the alert with
        // time 0 is started first.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("CREATE", a.getAction());
        assertEquals("CREATE", b.getAction());
        assertEquals(second, a.getIntExtra("id", 0));
        assertEquals(first, b.getIntExtra("id", 0));
    }
}
