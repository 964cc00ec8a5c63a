package com.evlalor.stickynotes.apps2019.AppContent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlalor.stickynotes.apps2019.AppContent.Activities.MainActivity;
import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a user of the phone would: start, tap, answer, read the stored rows. */
public final class Phone {
    private Phone() {
    }

    public static ActivityController<MainActivity> launcher() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The activity that {@code from} started last, brought up from the intent it sent. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return bringUp(from, expected).get();
    }

    /** As {@link #follow}, keeping the controller that pauses, stops and destroys it. */
    public static <T extends Activity> ActivityController<T> bringUp(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Taps a launcher button (New Note, New Alert) and brings up the editor it starts. */
    public static <T extends Activity> T start(int buttonId, Class<T> editor) {
        MainActivity main = launcher().get();
        main.findViewById(buttonId).performClick();
        return follow(main, editor);
    }

    /** Taps the launcher's first (newest) row and brings up the editor it opens. */
    public static <T extends Activity> T openNewest(Class<T> editor) {
        return follow(tapNewest(), editor);
    }

    /** Taps the launcher's first (newest) row; the launcher is returned for the editor it starts. */
    public static MainActivity tapNewest() {
        MainActivity main = launcher().get();
        ListView list = (ListView) main.findViewById(R.id.lvItems);
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        return main;
    }

    /** Lays out a font or colour panel and taps its row at this position. */
    public static void tapRow(Activity editor, int panelId, int position) {
        RecyclerView panel = (RecyclerView) editor.findViewById(panelId);
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1000, 200);
        panel.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the header's menu button, then the item with this title. */
    public static void menu(Activity activity, String title) {
        activity.findViewById(R.id.ivMenu).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(title)) {
                items.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Taps a button of the dialog shown last. */
    public static void answer(int button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Cursor row(int id) {
        Cursor c = new reminderDatabase(RuntimeEnvironment.getApplication()).getItem(id);
        c.moveToFirst();
        return c;
    }

    public static int count() {
        Cursor c = new reminderDatabase(RuntimeEnvironment.getApplication()).getAllItems();
        int count = c.getCount();
        c.close();
        return count;
    }

    public static String textOf(int id, String column) {
        Cursor c = row(id);
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    public static int intOf(int id, String column) {
        return Integer.parseInt(textOf(id, column));
    }

    public static long longOf(int id, String column) {
        return Long.parseLong(textOf(id, column));
    }
}
