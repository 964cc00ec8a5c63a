/*
 * Exercises the note editor the way a user would, through the Phone helpers. It covers typing, the
 * header menu's Save, Share and Delete, the back prompts, textures, background colours, fonts,
 * text colour and style. Some tests write a row straight into reminderDatabase and open it as the
 * launcher's newest row; others start a blank editor from New Note. Each test starts from an empty
 * store, so the saved note is row 1.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import static com.evlalor.stickynotes.apps2019.AppContent.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateOrEditNoteTest {
    /**
     * Writes rows directly, bypassing the editor, so a test can open an existing note.
     */
    private final reminderDatabase database = new reminderDatabase(RuntimeEnvironment.getApplication());

    private static createOrEditNote newNote() {
        return start(R.id.btnNewNote, createOrEditNote.class);
    }

    private static void type(createOrEditNote note, String title, String content) {
        ((EditText) note.findViewById(R.id.noteTitle)).setText(title);
        ((EditText) note.findViewById(R.id.noteContent)).setText(content);
    }

    @Test
    public void menuSaveStoresTheNoteAndTheLauncherThenShowsIt() {
        createOrEditNote note = newNote();
        type(note, "shopping", "milk");
        menu(note, "Save");

        assertEquals("note", textOf(1, "type"));
        assertEquals("shopping", textOf(1, "title"));
        assertEquals("milk", textOf(1, "content"));
        assertTrue(note.isFinishing());
        // The finishing editor starts the launcher, which now lists the one saved note.
        MainActivity up = follow(note, MainActivity.class);
        assertEquals(1, ((ListView) up.findViewById(R.id.lvItems)).getAdapter().getCount());
    }

    @Test
    public void backAsksToSaveYesSavesAndNoLeavesNothing() {
        createOrEditNote note = newNote();
        type(note, "kept", "yes");
        note.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("kept", textOf(1, "title"));
        assertTrue(note.isFinishing());

        note = newNote();
        type(note, "dropped", "no");
        // The header's back arrow asks the same save question as the system back key.
        note.findViewById(R.id.ivBack).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no stores nothing, leaving only the row from the first half, and the editor
        // still returns to the launcher.
        assertEquals(1, count());
        assertEquals(MainActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredNoteComesBackWholeAndSavingUpdatesItsRow() {
        // The flags stored here are bold on and italic off, yet the editor shows italic and a save
        // writes them back unchanged. The columns do not match the shown style one for one, as the
        // style test below also pins.
        database.insertNote("old", "words", 0, R.drawable.txtr2, "inputfont/DejaVuSerif.ttf", Color.RED, true, false);
        createOrEditNote note = openNewest(createOrEditNote.class);
        EditText title = (EditText) note.findViewById(R.id.noteTitle);
        EditText content = (EditText) note.findViewById(R.id.noteContent);

        assertEquals("old", title.getText().toString());
        assertEquals("words", content.getText().toString());
        assertEquals(Color.RED, content.getCurrentTextColor());
        // The font path is read back through the static fontPathTitle field, not from a view.
        assertEquals("inputfont/DejaVuSerif.ttf", createOrEditNote.fontPathTitle);
        assertEquals(Typeface.ITALIC, content.getTypeface().getStyle());
        assertEquals(R.drawable.txtr2, shadowOf(note.findViewById(R.id.rlLayout).getBackground()).getCreatedFromResId());

        content.setText("new words");
        menu(note, "Save");
        // Saving an opened note updates its row in place rather than adding one, and keeps every
        // styling column.
        assertEquals(1, count());
        assertEquals("new words", textOf(1, "content"));
        assertEquals("inputfont/DejaVuSerif.ttf", textOf(1, "fontpath"));
        assertEquals(Color.RED, intOf(1, "textcolor"));
        assertEquals(R.drawable.txtr2, intOf(1, "noteresource"));
        assertEquals(1, intOf(1, "isbold"));
        assertEquals(0, intOf(1, "isitalic"));
    }

    @Test
    public void deleteAsksFirstNoKeepsTheNoteYesRemovesIt() {
        database.insertNote("old", "words", -1, 0, null, Color.BLACK, false, false);
        createOrEditNote note = openNewest(createOrEditNote.class);
        menu(note, "Delete");
        // No keeps the row; only yes deletes it and closes the editor.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count());

        menu(note, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count());
        assertTrue(note.isFinishing());
    }

    @Test
    public void shareSendsTitleAndContentThroughAChooser() {
        createOrEditNote note = newNote();
        type(note, "shopping", "milk");
        menu(note, "Share");

        Intent chooser = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND that carries the title as subject and the content as
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("shopping", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("milk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTextureIsKeptWithDoneAndDroppedWithBack() {
        createOrEditNote note = newNote();
        View background = note.findViewById(R.id.rlLayout);
        note.findViewById(R.id.ivNoteBg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtr3).performClick();
        // Tapping a texture shows its marker view before done confirms it.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.v3).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_done).performClick();

        note.findViewById(R.id.ivNoteBg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtr5).performClick();
        // A tapped texture shows at once, and back in the dialog restores the one confirmed
        // before.
        assertEquals(R.drawable.txtr5, shadowOf(background.getBackground()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_back).performClick();
        assertEquals(R.drawable.txtr3, shadowOf(background.getBackground()).getCreatedFromResId());

        menu(note, "Save");
        assertEquals(R.drawable.txtr3, intOf(1, "noteresource"));
        // A texture leaves notecolor at 0.
        assertEquals(0, intOf(1, "notecolor"));
    }

    @Test
    public void aPickedBackgroundColourReplacesTheTextureAndCancelChangesNothing() {
        database.insertNote("old", "words", 0, R.drawable.txtr2, null, Color.BLACK, false, false);
        createOrEditNote note = openNewest(createOrEditNote.class);
        View background = note.findViewById(R.id.rlLayout);
        note.findViewById(R.id.ivNoteColor).performClick();
        // Cancelling the colour dialog keeps the stored texture.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(R.drawable.txtr2, shadowOf(background.getBackground()).getCreatedFromResId());

        note.findViewById(R.id.ivNoteColor).performClick();
        // The swatches are the children of the first view inside the dialog's custom area, and
        // each swatch's own background is its colour.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        swatches.getChildAt(2).performClick();
        int picked = ((ColorDrawable) swatches.getChildAt(2).getBackground()).getColor();
        assertEquals(picked, ((ColorDrawable) background.getBackground()).getColor());
        menu(note, "Save");
        assertEquals(picked, intOf(1, "notecolor"));
        // Picking a colour clears the texture, so notecolor and noteresource are not both kept.
        assertEquals(0, intOf(1, "noteresource"));
    }

    @Test
    public void thePickedFontAndTextColourApplyToBothFieldsAndAreSaved() throws Exception {
        createOrEditNote note = newNote();
        View fonts = note.findViewById(R.id.font_recycler_view);
        View colors = note.findViewById(R.id.color_recycler_view);
        note.findViewById(R.id.setfont).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // The font panel lists one row per file under the inputfont assets folder.
        assertEquals(note.getAssets().list("inputfont").length, ((RecyclerView) fonts).getAdapter().getItemCount());
        tapRow(note, R.id.font_recycler_view, 1);

        note.findViewById(R.id.setfontColor).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Only one panel is open at a time: showing colours hides fonts.
        assertEquals(View.GONE, fonts.getVisibility());
        tapRow(note, R.id.color_recycler_view, 1);
        int picked = note.getResources().getIntArray(R.array.colorNumberList)[1];
        // The text colour applies to the title as well as the content.
        assertEquals(picked, ((EditText) note.findViewById(R.id.noteTitle)).getCurrentTextColor());

        menu(note, "Save");
        // The saved font path is the asset folder plus the file name at the tapped position.
        assertEquals("inputfont/" + note.getAssets().list("inputfont")[1], textOf(1, "fontpath"));
        assertEquals(picked, intOf(1, "textcolor"));
    }

    private static int style(createOrEditNote note) {
        return ((EditText) note.findViewById(R.id.noteContent)).getTypeface().getStyle();
    }

    @Test
    public void theStyleShownWhenSavedIsTheStyleShownWhenReopened() {
        createOrEditNote note = newNote();
        note.findViewById(R.id.setBold).performClick();
        // Bold stays after a font is picked, so the font change keeps the chosen style.
        assertEquals(Typeface.BOLD, style(note));
        note.findViewById(R.id.setfont).performClick();
        tapRow(note, R.id.font_recycler_view, 1);
        assertEquals(Typeface.BOLD, style(note));
        menu(note, "Save");
        // A note shown bold is stored with isbold 0 yet reopens bold. The test checks the round
        // trip of the shown style, not the flag.
        assertEquals(0, intOf(1, "isbold"));
        assertEquals(Typeface.BOLD, style(openNewest(createOrEditNote.class)));

        note = newNote();
        // A new note starts plain and stays plain through save and reopen.
        assertEquals(Typeface.NORMAL, style(note));
        menu(note, "Save");
        assertEquals(Typeface.NORMAL, style(openNewest(createOrEditNote.class)));

        note = newNote();
        note.findViewById(R.id.setItalic).performClick();
        assertEquals(Typeface.ITALIC, style(note));
        menu(note, "Save");
        assertEquals(Typeface.ITALIC, style(openNewest(createOrEditNote.class)));
    }
}
