/*
 * Stores notes and timed alerts together in one SQLite table, reminders, where the type column
 * holds "note" or "alert" and only alerts fill time and frequency. The insert and update methods
 * each build a ContentValues row and store the bold and italic flags as 1 or 0. getItem and
 * getAllItems return raw cursors that the caller must close, as isEmpty does with its own. Every
 * method opens the database through getWritableDatabase or getReadableDatabase, so onCreate builds
 * the table on first use.
 */
package com.evlalor.stickynotes.apps2019.AppContent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class reminderDatabase extends SQLiteOpenHelper {
    public reminderDatabase(Context context) {
        // The database file is reminderData.db at schema version 1; raising that number makes the
        // helper call onUpgrade on devices that already have the file.
        super(context, "reminderData.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so an insert that leaves
        // it out gets a fresh id, and the value insert returns is that _id; frequency is declared
        // TEXT though callers pass an int, which SQLite stores as text and Cursor.getInt reads
        // back as a number.
        db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, type TEXT, title TEXT, content TEXT, notecolor INTEGER, noteresource INTEGER, fontpath TEXT, textcolor INTEGER, isbold INTEGER, isitalic INTEGER, frequency TEXT, time LONG)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table means a version change erases every stored note and
        // alert.
        db.execSQL("DROP TABLE IF EXISTS reminders");
        onCreate(db);
    }

    /**
     * Time and frequency are left null for notes, and the result of db.insert is not inspected, so
     * this reports true in every case.
     */
    public boolean insertNote(String title, String content, int noteColor, int noteResource, String fontPath, int textColor, boolean isBold, boolean isItalic) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", "note");
        contentValues.put("title", title);
        contentValues.put("content", content);
        contentValues.put("notecolor", noteColor);
        contentValues.put("noteresource", noteResource);
        contentValues.put("fontpath", fontPath);
        contentValues.put("textcolor", textColor);
        if (isBold) {
            contentValues.put("isbold", 1);
        } else {
            contentValues.put("isbold", 0);
        }
        if (isItalic) {
            contentValues.put("isitalic", 1);
        } else {
            contentValues.put("isitalic", 0);
        }
        db.insert("reminders", null, contentValues);
        return true;
    }

    /**
     * Returns the new row's _id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public long insertAlert(String title, String content, long time, int frequency, int noteColor, int noteResource, String fontPath, int textColor, boolean isBold, boolean isItalic) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", "alert");
        contentValues.put("title", title);
        contentValues.put("content", content);
        contentValues.put("time", time);
        contentValues.put("frequency", frequency);
        contentValues.put("notecolor", noteColor);
        contentValues.put("noteresource", noteResource);
        contentValues.put("fontpath", fontPath);
        contentValues.put("textcolor", textColor);
        if (isBold) {
            contentValues.put("isbold", 1);
        } else {
            contentValues.put("isbold", 0);
        }
        if (isItalic) {
            contentValues.put("isitalic", 1);
        } else {
            contentValues.put("isitalic", 0);
        }
        return db.insert("reminders", null, contentValues);
    }

    /**
     * Rewrites text and styling of the row whose _id matches, leaving type, time and frequency
     * untouched; it reports true whether or not any row matched.
     */
    public boolean updateNote(Integer id, String title, String content, int noteColor, int noteResource, String fontPath, int textColor, boolean isBold, boolean isItalic) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        contentValues.put("title", title);
        contentValues.put("notecolor", noteColor);
        contentValues.put("noteresource", noteResource);
        contentValues.put("fontpath", fontPath);
        contentValues.put("textcolor", textColor);
        if (isBold) {
            contentValues.put("isbold", 1);
        } else {
            contentValues.put("isbold", 0);
        }
        if (isItalic) {
            contentValues.put("isitalic", 1);
        } else {
            contentValues.put("isitalic", 0);
        }
        // Integer.toString takes an int, so a null id is unboxed and throws NullPointerException
        // before the update runs.
        db.update("reminders", contentValues, "_id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Same as updateNote plus time and frequency; type is not written, so calling this on a note
     * row gives it a time while it stays typed "note".
     */
    public boolean updateAlert(Integer id, String title, String content, long time, int frequency, int noteColor, int noteResource, String fontPath, int textColor, boolean isBold, boolean isItalic) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        contentValues.put("title", title);
        contentValues.put("time", time);
        contentValues.put("frequency", frequency);
        contentValues.put("notecolor", noteColor);
        contentValues.put("noteresource", noteResource);
        contentValues.put("fontpath", fontPath);
        contentValues.put("textcolor", textColor);
        if (isBold) {
            contentValues.put("isbold", 1);
        } else {
            contentValues.put("isbold", 0);
        }
        if (isItalic) {
            contentValues.put("isitalic", 1);
        } else {
            contentValues.put("isitalic", 0);
        }
        db.update("reminders", contentValues, "_id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Only the time column changes; every other field of the row keeps its value.
     */
    public boolean updateTime(Integer id, long time) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        db.update("reminders", contentValues, "_id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Yields zero or one row because _id is the primary key; the caller owns the cursor and must
     * close it.
     */
    public Cursor getItem(int id) {
        return getReadableDatabase().rawQuery("SELECT * FROM reminders WHERE _id = ? ", new String[]{Integer.toString(id)});
    }

    public Cursor getAllItems() {
        // Descending _id puts rows inserted later ahead of earlier ones.
        return getReadableDatabase().rawQuery("SELECT * FROM reminders ORDER BY _id DESC", null);
    }

    public Integer deleteItem(Integer id) {
        // Returns how many rows were removed: 1 if the id existed, 0 if not.
        return getWritableDatabase().delete("reminders", "_id = ? ", new String[]{Integer.toString(id)});
    }

    public boolean isEmpty() {
        // Counts rows of both types by running the full query, then closes the cursor before the
        // count is tested.
        Cursor items = getAllItems();
        int count = items.getCount();
        items.close();
        if (count == 0) {
            return true;
        }
        return false;
    }
}
