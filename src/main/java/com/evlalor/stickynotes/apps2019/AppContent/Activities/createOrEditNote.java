/*
 * A screen that creates a new sticky note or edits a stored one, chosen by the "ID" intent extra,
 * where 0 means new. onCreate either loads the row from reminderDatabase into fields or sets
 * defaults. It then applies them to the title and content editors and the layout background, and
 * builds horizontal font and text-color pickers. Every click runs through one onClick switch,
 * which sets a background color or texture, toggles bold or italic, or opens a Save/Delete/Share
 * menu. Leaving with the back key or back icon asks whether to save, and then an update or insert
 * runs before navigating up. The font, color and style live in fields that are read only when the
 * note is written, so their values at that moment are what gets stored.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalor.stickynotes.apps2019.AppContent.Adapters.ColorListAdapter;
import com.evlalor.stickynotes.apps2019.AppContent.Adapters.FontListAdapter;
import com.evlalor.stickynotes.apps2019.AppContent.Model.ColorModel;
import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

import java.io.IOException;
import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Fields that the static changeTypeface and setTextColor use are static too, so they hold whatever
 * the most recently created instance of this activity set. A new note resets the font and the bold
 * and italic flags in onCreate.
 */
public class createOrEditNote extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text read from the stored row, used only to fill the two editors in onCreate.
     */
    String savedTitle, savedContent;
    /**
     * File names listed from the "inputfont" assets folder, shown by the font picker.
     */
    ArrayList<String> fontNames;
    ArrayList<Integer> fontSelections;
    RecyclerView.LayoutManager layoutManager;
    private RelativeLayout rlLayout;
    private ImageView ivBack, ivNoteColor, ivNoteBg, ivMenu, setfont, setfontColor, setBold, setItalic;
    private TextView tvTitle;
    private ColorListAdapter colorListAdapter;
    private FontListAdapter fontAdapter;
    private RecyclerView mRecyclerView;
    public static RecyclerView color_recycler_view;
    public static EditText content, title;
    private reminderDatabase database;
    /**
     * selectedBg is the drawable id of the last texture tapped in the background dialog, and 0
     * until one is tapped. selectedBgPos is that texture's slot from 1 to 6. selectedBgPos2 is the
     * slot committed by Done, and 0 means none. It decides which check frame shows when the dialog
     * opens.
     */
    private int selectedBg, selectedBgPos, selectedBgPos2;
    /**
     * Starts at Color.WHITE, which is nonzero, so it counts as a real color rather than "use
     * bgResource".
     */
    private int bgColor = Color.WHITE;
    /**
     * Drawable id for the background. It is used only while bgColor is 0, and 0 here means no
     * texture.
     */
    private int bgResource = 0;
    /**
     * Row id of the note being edited. It comes from the "ID" extra with a default of 0, and any
     * value above 0 makes saving update that row instead of inserting.
     */
    private int id = 0;
    /**
     * One ColorModel per entry of R.array.colorNumberList, rebuilt each time onCreate runs.
     */
    public static ArrayList<ColorModel> colorList;
    /**
     * Asset path handed to Typeface.createFromAsset and saved as the note's font. It is null on a
     * new note until a font is picked.
     */
    public static String fontPathTitle;
    /**
     * Text color applied to both editors and saved with the note.
     */
    public static int textcolor;
    /**
     * Current base typeface. Each style change reapplies it with a style constant, so the chosen
     * font survives bold and italic toggles.
     */
    public static Typeface tpf;
    /**
     * Inverted flags: true means the style is off and false means it is on. The values are stored
     * and reloaded as they stand, so the inversion holds across saves.
     */
    public static boolean isbold = true;
    public static boolean isitalic = true;

    /**
     * The six check frames of the background dialog, one per texture. They are reassigned every
     * time the dialog opens, so manageBgVisibility always works on the latest dialog.
     */
    FrameLayout bgOptionFrame1, bgOptionFrame2, bgOptionFrame3, bgOptionFrame4, bgOptionFrame5, bgOptionFrame6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_edit_note);
        database = new reminderDatabase(this);
        // getIntExtra returns 0 when the extra is absent, which sends the activity down the
        // new-note branch.
        id = getIntent().getIntExtra("ID", 0);
//initializing the Views
        bindViews();

        if (id > 0) {

            // This path reads the first row straight away, so it expects the row for this id to
            // exist.
            Cursor rs = database.getItem(id);
            rs.moveToFirst();
            savedContent = rs.getString(rs.getColumnIndex("content"));
            savedTitle = rs.getString(rs.getColumnIndex("title"));
            bgColor = rs.getInt(rs.getColumnIndex("notecolor"));
            bgResource = rs.getInt(rs.getColumnIndex("noteresource"));
            // The path may be stored as null for a note whose font was never picked.
            fontPathTitle = rs.getString(rs.getColumnIndex("fontpath"));
//setting the saved font path
            try {
                // A failure to load the asset falls back to the default typeface in the catch, so
                // a bad or absent path never stops the screen from opening.
                tpf = Typeface.createFromAsset(getAssets(), fontPathTitle);
            } catch (Exception e) {
                tpf = Typeface.DEFAULT;


            }
//setting the Saved Text Color
            try {
                // This read sits in its own try, so a failure sets black text without losing the
                // values already read.
                textcolor = rs.getInt(rs.getColumnIndex("textcolor"));
            } catch (Exception e) {
                textcolor = Color.BLACK;
            }
            //setting the saved boolean values of bold & italic
            int savedIsBold = rs.getInt(rs.getColumnIndex("isbold"));
            int savedIsItalic = rs.getInt(rs.getColumnIndex("isitalic"));
            // The cursor can be closed here because every column has already been copied into
            // fields or locals.
            rs.close();

            // The database keeps each flag as an int. Any nonzero value becomes true, which under
            // the inverted meaning is style off.
            if (savedIsBold == 0) { isbold = false;} else { isbold = true; }

            if (savedIsItalic == 0) { isitalic = false; } else { isitalic = true; }

            content.setText(savedContent);
            content.setTextColor(textcolor);

            title.setText(savedTitle);
            title.setTextColor(textcolor);

            // The stored pair maps to a style like this. isbold false adds bold and isitalic false
            // adds italic. For example, false/false gives BOLD_ITALIC and true/true gives NORMAL.
            if (!isbold) {

                if (!isitalic) { title.setTypeface(tpf, Typeface.BOLD_ITALIC); content.setTypeface(tpf, Typeface.BOLD_ITALIC);

                } else {
                    title.setTypeface(tpf, Typeface.BOLD); content.setTypeface(tpf, Typeface.BOLD);
                }
            } else {
                if (!isitalic) { title.setTypeface(tpf, Typeface.ITALIC); content.setTypeface(tpf, Typeface.ITALIC);
                } else {
                    title.setTypeface(tpf, Typeface.NORMAL); content.setTypeface(tpf, Typeface.NORMAL);
                }
            }

            // Background rule, also used by the dialog's back button: a nonzero bgColor wins,
            // otherwise a nonzero bgResource, otherwise white. For example, bgColor 0 with
            // bgResource set to R.drawable.txtr3 shows texture 3.
            if (bgColor == 0) {
                if (bgResource == 0) {
                    rlLayout.setBackgroundColor(Color.WHITE);
                } else {
                    rlLayout.setBackgroundResource(bgResource);
                }
            } else {
                rlLayout.setBackgroundColor(bgColor);
            }
            // Tints the color icon with the current note color, so it shows the color that will be
            // saved.
            ivNoteColor.setColorFilter(bgColor);
            tvTitle.setText("Edit Note");
        } else {
            // Defaults for a new note. fontPathTitle is null until a font is picked, and the
            // typeface is the default one in NORMAL style.
            bgColor = Color.WHITE;
            fontPathTitle = null;
            tpf = Typeface.DEFAULT;
            isbold = true;
            isitalic = true;
            textcolor = Color.BLACK;
            // The editors get the plain default face directly. tpf is also set to Typeface.DEFAULT
            // above, so a later bold or italic toggle reapplies the same family.
            content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            content.setTextColor(textcolor);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title.setTextColor(textcolor);
            tvTitle.setText("Create Note");

        }
//setting up the fonts
        fontSelections = new ArrayList<>();

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The font list is built from getAllFont's result, so it holds bare file names from
        // assets/inputfont rather than full paths.
        fontNames = new ArrayList<>(getAllFont("inputfont"));
        fontAdapter = new FontListAdapter(this, fontNames, fontSelections);
        mRecyclerView.setAdapter(fontAdapter);
//setting the color
        color_recycler_view.setHasFixedSize(true);
        color_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList = new ArrayList<>();
        // Colors come from an int-array resource. Each one is wrapped unselected, so no swatch
        // starts marked.
        int[] mColor = getResources().getIntArray(R.array.colorNumberList);
//a loop to add colors in the arraylist
        for (int aColor : mColor) {
            ColorModel model = new ColorModel();
            model.setColor(aColor);
            model.setSelected(false);
            colorList.add(model);
        }
        colorListAdapter = new ColorListAdapter(this, colorList);
        color_recycler_view.setAdapter(colorListAdapter);
        // The adapter is attached first and then notified, so the freshly filled list is drawn.
        colorListAdapter.notifyDataSetChanged();

        // Both pickers start hidden. Only the setfont and setfontColor buttons show them, and each
        // one hides the other.
        mRecyclerView.setVisibility(View.GONE);
        color_recycler_view.setVisibility(View.GONE);
    }

    //initializing the Views
    private void bindViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener( this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivNoteColor = (ImageView) findViewById(R.id.ivNoteColor);
        ivNoteColor.setOnClickListener(this);

        ivNoteBg = (ImageView) findViewById(R.id.ivNoteBg);
        ivNoteBg.setOnClickListener(this);

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.font_recycler_view);
        color_recycler_view = (RecyclerView) findViewById(R.id.color_recycler_view);

        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
        content = (EditText) findViewById(R.id.noteContent);

        // Runs when either editor gains or loses focus, so tapping into the text closes any open
        // picker.
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mRecyclerView.setVisibility(View.GONE);
                color_recycler_view.setVisibility(View.GONE);
            }
        });

        // The title editor gets the same picker-hiding listener as the content editor.
        title = (EditText) findViewById(R.id.noteTitle);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                mRecyclerView.setVisibility(View.GONE);
                color_recycler_view.setVisibility(View.GONE);
            }
        });

        // The four formatting buttons all route to onClick, which tells them apart by view id.
        setfont = (ImageView) findViewById(R.id.setfont);
        setfont.setOnClickListener(this);

        setfontColor = (ImageView) findViewById(R.id.setfontColor);
        setfontColor.setOnClickListener(this);

        setBold = (ImageView) findViewById(R.id.setBold);
        setBold.setOnClickListener(this);

        setItalic = (ImageView) findViewById(R.id.setItalic);
        setItalic.setOnClickListener(this);

    }

    //listing the font files in the given assets folder; null if there are none or listing fails
    public ArrayList<String> getAllFont(String path){
        // AssetManager.list returns the entries of that folder by name only, without the folder
        // prefix.
        try {
            String[] list = getAssets().list(path);
            // An empty folder returns null rather than an empty list, the same result as a listing
            // failure below.
            if (list.length == 0) {
                return null;
            } else {
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < list.length; i++) {
                    result.add(list[i]);
                }
                return result;
            }
        } catch (IOException e) {
            // A listing failure is logged and reported to the caller as null, like an empty
            // folder.
            Log.e("tag", "I/O Exception", e);
            return null;
        }
    }

    //    while user pressess the original back button,it will execute
    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the screen. The save dialog's
        // buttons do that through terminateActivity.
        saveNote();
    }

    /**
     * The id parameter shadows the field. With 0, meaning a note that was never saved, Yes deletes
     * nothing and just leaves, which discards the unsaved text.
     */
    private AlertDialog deleteDialog(final int id) {
        return new AlertDialog.Builder(this)
                .setTitle("Confirm").setMessage("Do you want to delete?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a stored note has a row to remove.
                        if (id > 0) {
                            database.deleteItem(id);
                        }
                        terminateActivity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Title and content are captured when the dialog is built. Color, texture, font and style are
     * read from the fields when Yes is tapped.
     */
    private AlertDialog saveDialog(final int id, final String noteTitle, final String noteContent) {
        return new AlertDialog.Builder(this)
                .setTitle("Confirm").setMessage("Do you want to save?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same update-or-insert choice as the menu's Save item, so both ways of
                        // saving write the same columns.
                        if (id > 0) {
                            database.updateNote(id, noteTitle, noteContent, bgColor, bgResource, fontPathTitle, textcolor, isbold, isitalic);
                        } else {
                            database.insertNote(noteTitle, noteContent, bgColor, bgResource, fontPathTitle, textcolor, isbold, isitalic);
                        }
                        // The activity is left before the database is closed and the dialog
                        // dismissed. Yes and No both end on this same exit sequence.
                        terminateActivity();
                        database.close();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No leaves without writing anything, so unsaved changes are dropped.
                        terminateActivity();
                        database.close();
                        dialog.dismiss();
                    }
                })
                .create();
    }

    //    Terminating activity from here
    private void terminateActivity() {
        // Goes to the parent activity declared for this screen and finishes this one, instead of
        // just popping it.
        NavUtils.navigateUpFromSameTask(this);
    }

    /*
     * asks whether to save the note before leaving
     * */
    private void saveNote() {

        // Text is read at the moment of the request, so edits made after the dialog opens are not
        // part of what Yes saves.
        String noteContent = content.getText().toString();
        String noteTitle = title.getText().toString();

        saveDialog(id, noteTitle, noteContent).show();


    }

    /**
     * MenuPopupHelper and MenuBuilder are restricted support-library classes, which is why the
     * lint warning is suppressed for this method.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {

        // One handler serves every button that bindViews registers, telling them apart by view id.
        switch (v.getId()) {

            case R.id.ivBack:
                // The back icon behaves exactly like the hardware back key.
                saveNote();
                break;

            case R.id.ivMenu:
                PopupMenu popup = new PopupMenu(this, ivMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {



                        // Items are matched by their displayed title, so renaming an item in
                        // popup_menu stops its branch from running.
                        if (item.getTitle().equals("Save")) {
                            // Unlike the back path, Save writes at once without asking for
                            // confirmation, then leaves and closes the database.
                            if (id > 0) {
                                database.updateNote(id, title.getText().toString(), content.getText().toString(), bgColor, bgResource, fontPathTitle, textcolor, isbold, isitalic);
                            } else {
                                database.insertNote(title.getText().toString(), content.getText().toString(), bgColor, bgResource, fontPathTitle, textcolor, isbold, isitalic);
                            }
                            terminateActivity();
                            database.close();
                        }

                        if (item.getTitle().equals("Delete")) {

                            // Deletion still goes through a confirmation dialog.
                            deleteDialog(id).show();

                        }

                        if (item.getTitle().equals("Share")) {

                            // Shares plain text: the title goes as the subject and the content as
                            // the body, through the system chooser.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
                            shareIntent.putExtra(Intent.EXTRA_TEXT, (content.getText().toString()));
                            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                            Toast.makeText(createOrEditNote.this, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();

                        }
                        return true;
                    }
                });
                // The menu is shown through MenuPopupHelper instead of popup.show(), so
                // setForceShowIcon can make the item icons visible.
                MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), ivMenu);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
                break;

            case R.id.ivNoteColor:
//usage of colorpicker helper
                ColorPicker colorPicker = new ColorPicker(this);
                colorPicker.show();
                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        // Setting bgResource to 0 along with the new color makes a color choice
                        // replace any texture under the background rule.
                        bgColor = color;
                        bgResource = 0;
                        rlLayout.setBackgroundColor(bgColor);
                        ivNoteColor.setColorFilter(bgColor);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;

            case R.id.ivNoteBg:
                // A custom dialog offers six textures. Tapping one previews it on the note at
                // once, Done commits it, and the dialog's back icon restores the committed
                // background.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setCancelable(true);
                // Outside touches are ignored, so the dialog closes only through its own buttons
                // or the system back key.
                dialog.setCanceledOnTouchOutside(false);

                // The window's attributes are changed directly to give the dialog its animation
                // style.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.dialog_note_bg);

                ImageView ivBack = (ImageView) dialog.findViewById(R.id.dialog_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undoes any preview by reapplying the committed fields with the same
                        // background rule as onCreate.
                        if (bgColor == 0) {
                            if (bgResource == 0) {
                                rlLayout.setBackgroundColor(Color.WHITE);
                            } else {
                                rlLayout.setBackgroundResource(bgResource);
                            }
                        } else {
                            rlLayout.setBackgroundColor(bgColor);
                        }
                        dialog.cancel();
                    }
                });

                ImageView ivDone = (ImageView) dialog.findViewById(R.id.dialog_done);
                ivDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the previewed texture. Clearing bgColor to 0 is what lets
                        // bgResource take effect under the background rule. If no texture has been
                        // tapped since the activity started, selectedBg is 0 and the background
                        // stays as it is.
                        if (selectedBg != 0) {
                            bgResource = selectedBg;
                            bgColor = 0;
                            // Records the committed slot, so the next opening of the dialog marks
                            // this texture.
                            selectedBgPos2=selectedBgPos;
                            rlLayout.setBackgroundResource(selectedBg);
                        }
                        dialog.dismiss();
                    }
                });

                bgOptionFrame1 = (FrameLayout) dialog.findViewById(R.id.v1);
                bgOptionFrame2 = (FrameLayout) dialog.findViewById(R.id.v2);
                bgOptionFrame3 = (FrameLayout) dialog.findViewById(R.id.v3);
                bgOptionFrame4 = (FrameLayout) dialog.findViewById(R.id.v4);
                bgOptionFrame5 = (FrameLayout) dialog.findViewById(R.id.v5);
                bgOptionFrame6 = (FrameLayout) dialog.findViewById(R.id.v6);

                // All check frames start hidden. The switch then shows the committed one, and
                // selectedBgPos2 of 0 matches no case, so none is marked.
                bgOptionFrame1.setVisibility(View.GONE);
                bgOptionFrame2.setVisibility(View.GONE);
                bgOptionFrame3.setVisibility(View.GONE);
                bgOptionFrame4.setVisibility(View.GONE);
                bgOptionFrame5.setVisibility(View.GONE);
                bgOptionFrame6.setVisibility(View.GONE);

                switch (selectedBgPos2) {
                    case 1:
                        manageBgVisibility(bgOptionFrame1);
                        break;
                    case 2:
                        manageBgVisibility(bgOptionFrame2);
                        break;
                    case 3:
                        manageBgVisibility(bgOptionFrame3);
                        break;
                    case 4:
                        manageBgVisibility(bgOptionFrame4);
                        break;
                    case 5:
                        manageBgVisibility(bgOptionFrame5);
                        break;
                    case 6:
                        manageBgVisibility(bgOptionFrame6);
                        break;
                }

                ImageView txtr1 = (ImageView) dialog.findViewById(R.id.txtr1);
                ImageView txtr2 = (ImageView) dialog.findViewById(R.id.txtr2);
                ImageView txtr3 = (ImageView) dialog.findViewById(R.id.txtr3);
                ImageView txtr4 = (ImageView) dialog.findViewById(R.id.txtr4);
                ImageView txtr5 = (ImageView) dialog.findViewById(R.id.txtr5);
                ImageView txtr6 = (ImageView) dialog.findViewById(R.id.txtr6);


                // Each texture tap records its drawable and slot, previews it on the note and
                // moves the check mark. Nothing is committed until Done.
                txtr1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr1;
                        selectedBgPos = 1;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame1);

                    }
                });

                txtr2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr2;
                        selectedBgPos = 2;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame2);

                    }
                });

                txtr3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr3;
                        selectedBgPos = 3;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame3);

                    }
                });

                txtr4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr4;
                        selectedBgPos = 4;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame4);

                    }
                });

                txtr5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr5;
                        selectedBgPos = 5;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame5);

                    }
                });

                txtr6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBg = R.drawable.txtr6;
                        selectedBgPos = 6;
                        rlLayout.setBackgroundResource(selectedBg);
                        manageBgVisibility(bgOptionFrame6);

                    }
                });


                // The dialog is shown only after every listener is attached.
                dialog.show();
                break;

            case R.id.setfont:
                // The font picker toggles, and the color picker is always hidden, so at most one
                // picker is open at a time.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                color_recycler_view.setVisibility(View.GONE);
                break;

            case R.id.setfontColor:
                // Mirror of the font case: the color picker toggles and the font picker is always
                // hidden.
                if (color_recycler_view.getVisibility() == View.VISIBLE) {
                    color_recycler_view.setVisibility(View.GONE);
                } else {
                    color_recycler_view.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setVisibility(View.GONE);
                break;

            case R.id.setBold:

                // isbold true means bold is currently off, so this branch turns it on. For
                // example, with isitalic false (italic on), the tap sets isbold false and applies
                // BOLD_ITALIC.
                if (isbold) {
                    isbold = false;
                    if (!isitalic) {
                        title.setTypeface(tpf, Typeface.BOLD_ITALIC);
                        content.setTypeface(tpf, Typeface.BOLD_ITALIC);
                    } else {
                        title.setTypeface(tpf, Typeface.BOLD);
                        content.setTypeface(tpf, Typeface.BOLD);
                    }
                } else {
                    // Turning bold off keeps italic as it is: ITALIC if isitalic is false, NORMAL
                    // otherwise.
                    isbold = true;
                    if (!isitalic) {
                        title.setTypeface(tpf, Typeface.ITALIC);
                        content.setTypeface(tpf, Typeface.ITALIC);
                    } else {
                        title.setTypeface(tpf, Typeface.NORMAL);
                        content.setTypeface(tpf, Typeface.NORMAL);
                    }
                }

                break;

            case R.id.setItalic:

                // Same inverted logic for italic. For example, isbold false and isitalic true,
                // which is bold only, becomes BOLD_ITALIC after the tap.
                if (isitalic) {
                    isitalic = false;
                    if (!isbold) {
                        title.setTypeface(tpf, Typeface.BOLD_ITALIC);
                        content.setTypeface(tpf, Typeface.BOLD_ITALIC);
                    } else {
                        title.setTypeface(tpf, Typeface.ITALIC);
                        content.setTypeface(tpf, Typeface.ITALIC);
                    }
                } else {
                    // Turning italic off leaves BOLD when isbold is false, NORMAL otherwise.
                    isitalic = true;
                    if (!isbold) {
                        title.setTypeface(tpf, Typeface.BOLD);
                        content.setTypeface(tpf, Typeface.BOLD);
                    } else {
                        title.setTypeface(tpf, Typeface.NORMAL);
                        content.setTypeface(tpf, Typeface.NORMAL);
                    }
                }

                break;
        }

    }

    /**
     * Hides all six check frames, then shows the given one, so only one texture is ever marked.
     */
    private void manageBgVisibility(FrameLayout visibleFrameBg) {
        bgOptionFrame1.setVisibility(View.GONE);
        bgOptionFrame2.setVisibility(View.GONE);
        bgOptionFrame3.setVisibility(View.GONE);
        bgOptionFrame4.setVisibility(View.GONE);
        bgOptionFrame5.setVisibility(View.GONE);
        bgOptionFrame6.setVisibility(View.GONE);
        visibleFrameBg.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the font and keeps bold and italic as they are. The path is stored as given and
     * later written to the database as the note's font.
     */
    public static void changeTypeface(String path, Typeface newTpf) {

        // Kept in the field so that the next save writes this path.
        fontPathTitle = path;
        tpf = newTpf;
        // Same inverted style mapping as onCreate: a false flag means that style is on.
        if (!isbold) {
            if (!isitalic) {
                title.setTypeface(tpf, Typeface.BOLD_ITALIC);
                content.setTypeface(tpf, Typeface.BOLD_ITALIC);
            } else {
                title.setTypeface(tpf, Typeface.BOLD);
                content.setTypeface(tpf, Typeface.BOLD);
            }
        } else {
            if (!isitalic) {
                title.setTypeface(tpf, Typeface.ITALIC);
                content.setTypeface(tpf, Typeface.ITALIC);
            } else {
                title.setTypeface(tpf, Typeface.NORMAL);
                content.setTypeface(tpf, Typeface.NORMAL);
            }
        }
    }

    /**
     * Updates the color saved with the note and applies it to both editors at once.
     */
    public static void setTextColor(int color) {
        textcolor = color;
        content.setTextColor(textcolor);
        title.setTextColor(textcolor);
    }
}
