/*
 * Drives the alert editor as a user would, through the Phone helpers. A test opens the editor from
 * the launcher, types, picks styles and dialog values, then saves and reopens the alert from the
 * launcher's newest row. Each test starts from an empty store, so the first save is row 1, which
 * textOf, intOf and longOf read back.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import static com.evlalor.stickynotes.apps2019.AppContent.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.stickynotes.apps2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CreateOrEditAlertTest {

    /**
     * The settings list's rows are time (0), date (1) and repeat (2). A click opens that row's
     * dialog, which the tests then reach as the latest dialog.
     */
    private static void pickRow(createOrEditAlert alert, int position) {
        ((ListView) alert.findViewById(R.id.alertSettings)).performItemClick(null, position, 0);
    }

    /**
     * Builds the row afresh from the adapter and reads its second line, the value summary, so the
     * text follows the adapter's current data.
     */
    private static String rowText(createOrEditAlert alert, int position) {
        ListView rows = (ListView) alert.findViewById(R.id.alertSettings);
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void anAlertIsWrittenStyledSavedAndComesBack() {
        createOrEditAlert alert = start(R.id.btnNewAlert, createOrEditAlert.class);
        ((EditText) alert.findViewById(R.id.alertTitle)).setText("dentist");
        ((EditText) alert.findViewById(R.id.alertContent)).setText("at ten");
        alert.findViewById(R.id.setfontColor).performClick();
        // Swatch 2 of the colour panel; after reopening it is checked against entry 2 of
        // colorNumberList.
        tapRow(alert, R.id.color_recycler_view, 2);
        alert.findViewById(R.id.setfont).performClick();
        tapRow(alert, R.id.font_recycler_view, 0);
        // Choosing a font alone leaves the style plain, since neither bold nor italic was tapped.
        assertEquals(Typeface.NORMAL, ((EditText) alert.findViewById(R.id.alertContent)).getTypeface().getStyle());
        alert.findViewById(R.id.ivNoteBg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtr4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_done).performClick();
        menu(alert, "Share");
        // Share starts a chooser, and the send intent it wraps carries the content as its text.
        Intent send = shadowOf(alert).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("at ten", send.getStringExtra(Intent.EXTRA_TEXT));
        menu(alert, "Save");
        assertEquals("alert", textOf(1, "type"));
        assertTrue(alert.isFinishing());

        // Reopens the saved alert through the launcher, so every choice checked below must come
        // from the stored row.
        alert = openNewest(createOrEditAlert.class);
        EditText content = (EditText) alert.findViewById(R.id.alertContent);
        assertEquals("dentist", ((EditText) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("at ten", content.getText().toString());
        assertEquals(alert.getResources().getIntArray(R.array.colorNumberList)[2], content.getCurrentTextColor());
        assertEquals(R.drawable.txtr4, shadowOf(alert.findViewById(R.id.rlLayout).getBackground()).getCreatedFromResId());
        assertEquals(textOf(1, "fontpath"), createOrEditAlert.fontPathTitle);
        assertEquals(Typeface.NORMAL, content.getTypeface().getStyle());
        // The repeat row was never touched, so it reads None.
        assertEquals("None", rowText(alert, 2));
    }

    @Test
    public void timeDateAndRepeatRowsSetWhatIsSaved() {
        createOrEditAlert alert = start(R.id.btnNewAlert, createOrEditAlert.class);
        // The expected moment is tomorrow at 19:05:00.000, the same values the time and date
        // dialogs are given below.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, 19);
        when.set(Calendar.MINUTE, 5);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);

        pickRow(alert, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(19, 5);
        answer(DialogInterface.BUTTON_POSITIVE);
        pickRow(alert, 1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        answer(DialogInterface.BUTTON_POSITIVE);
        pickRow(alert, 2);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        pickRow(alert, 2);
        // Reopening the repeat dialog shows the saved choice checked. Picking 5 and then
        // cancelling must leave it at 2.
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, choices.getCheckedItemPosition());
        choices.performItemClick(null, 5, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("07:05 PM", rowText(alert, 0));
        assertEquals("Daily", rowText(alert, 2));
        alert.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Compared in whole seconds, so milliseconds in the stored time cannot fail the check.
        assertEquals(when.getTimeInMillis() / 1000, longOf(1, "time") / 1000);
        assertEquals(2, intOf(1, "frequency"));
    }

    @Test
    public void aTimeInThePastIsSavedAsNow() {
        createOrEditAlert alert = start(R.id.btnNewAlert, createOrEditAlert.class);
        pickRow(alert, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        long before = System.currentTimeMillis();
        menu(alert, "Save");
        assertTrue(longOf(1, "time") >= before);
        assertTrue(longOf(1, "time") <= System.currentTimeMillis());
    }

    @Test
    public void theAdOverlayGoesTwoSecondsAfterTheAdStandInReportsNoAd() {
        createOrEditAlert alert = start(R.id.btnNewAlert, createOrEditAlert.class);
        View overlay = alert.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Idling 1900 ms and then 100 more brackets the two seconds after which the overlay must
        // be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
