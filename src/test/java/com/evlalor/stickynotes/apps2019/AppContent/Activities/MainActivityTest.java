/*
 * Checks the launcher against rows written straight into reminderDatabase. It covers what the list
 * and the empty message show, and which editor each button or row starts, with which id. Rows
 * added after start only appear once the controller's pause and resume re-run the query.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import static com.evlalor.stickynotes.apps2019.AppContent.Phone.launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final reminderDatabase database = new reminderDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void listsEveryStoredItemNewestFirstAndSaysWhenThereAreNone() {
        ActivityController<MainActivity> controller = launcher();
        MainActivity main = controller.get();
        ListView list = (ListView) main.findViewById(R.id.lvItems);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        database.insertNote("shopping", "milk", -1, 0, null, 0, false, false);
        // The alert goes in after the note, so it is the newer row and must head the list.
        database.insertAlert("dentist", "at ten", 0L, 0, -1, 0, null, 0, false, false);
        // Resuming re-queries the database; without it the list would still show the empty cursor
        // from start.
        controller.pause().resume();

        assertEquals(View.GONE, main.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("dentist", ((android.widget.TextView) newest.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void buttonsAndTappedRowsOpenTheRightEditor() {
        database.insertNote("shopping", "milk", -1, 0, null, 0, false, false);
        // insertAlert returns the new row id, and the note inserted just before it has the id one
        // less.
        int alertId = (int) database.insertAlert("dentist", "at ten", 0L, 0, -1, 0, null, 0, false, false);
        MainActivity main = launcher().get();

        main.findViewById(R.id.btnNewNote).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(createOrEditNote.class.getName(), next.getComponent().getClassName());
        // A new note carries no ID extra, so the editor opens blank.
        assertFalse(next.hasExtra("ID"));
        main.findViewById(R.id.btnNewAlert).performClick();
        assertEquals(createOrEditAlert.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ListView list = (ListView) main.findViewById(R.id.lvItems);
        // The row's id from the adapter is the _id that the launcher forwards as the ID extra.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(createOrEditAlert.class.getName(), next.getComponent().getClassName());
        assertEquals(alertId, next.getIntExtra("ID", 0));
        // Row 1 is the older note, opened in the note editor with its own id.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(createOrEditNote.class.getName(), next.getComponent().getClassName());
        assertEquals(alertId - 1, next.getIntExtra("ID", 0));
    }
}
