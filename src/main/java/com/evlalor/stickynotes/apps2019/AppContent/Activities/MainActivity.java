/*
 * Wires the launcher screen to reminderDatabase. onCreate opens the database and builds a list
 * adapter with no cursor. onResume gives the adapter a fresh query and sets the empty message.
 * onDestroy lets go of the cursor before closing the database. Button taps and row taps each start
 * an editor, and only a row tap passes a row id.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.R;

/**
 * The launcher: every stored note and alert, newest first. A tapped row opens in the editor of its
 * type, and the list is read again whenever the screen comes back.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private reminderDatabase database;
    private SimpleCursorAdapter adapter;
    private View tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new reminderDatabase(this);
        tvEmpty = findViewById(R.id.tvEmpty);
        findViewById(R.id.btnNewNote).setOnClickListener(this);
        findViewById(R.id.btnNewAlert).setOnClickListener(this);
        // Starts with a null cursor, which onResume supplies; the title fills the first line and
        // the type the second. The cursor must carry an _id column, whose value reaches
        // onItemClick as id.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{"title", "type"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView lvItems = (ListView) findViewById(R.id.lvItems);
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeCursor closes the cursor it replaces, so each return to the screen drops the old
        // query.
        adapter.changeCursor(database.getAllItems());
        tvEmpty.setVisibility(database.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Closing the adapter's cursor here, before the database, leaves no open cursor on a
        // closed database.
        adapter.changeCursor(null);
        database.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNewNote:
                startActivity(new Intent(this, createOrEditNote.class));
                break;
            case R.id.btnNewAlert:
                startActivity(new Intent(this, createOrEditAlert.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor row = (Cursor) adapter.getItem(position);
        // getItem gives the adapter's cursor moved to the tapped row. Only the type "note" picks
        // the note editor; "alert" or any other value opens the alert editor.
        boolean isNote = row.getString(row.getColumnIndex("type")).equals("note");
        Intent intent = new Intent(this, isNote ? createOrEditNote.class : createOrEditAlert.class);
        intent.putExtra("ID", (int) id);
        startActivity(intent);
    }
}
