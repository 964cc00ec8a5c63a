/*
 * A screen for creating or editing a timed alert note. A positive "ID" extra loads that row from
 * reminderDatabase; otherwise the screen starts from defaults at the current time. The user edits
 * the title and content, picks a time, date and repeat mode from a three-row list, and styles the
 * note with a font, text color, bold and italic toggles, and a background color or texture. Saving
 * writes the row and sends AlarmService CANCEL (for an existing alert) and then CREATE. Deleting
 * sends DELETE and closes the screen only when a local "DELETED" broadcast comes back. Styling
 * state sits in static fields that public static methods also change, so every instance shares it.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evlalor.stickynotes.apps2019.AppContent.Adapters.ColorListAdapter2;
import com.evlalor.stickynotes.apps2019.AppContent.Adapters.FontListAdapter2;
import com.evlalor.stickynotes.apps2019.AppContent.Model.ColorModel;
import com.evlalor.stickynotes.apps2019.AppContent.db.reminderDatabase;
import com.evlalor.stickynotes.apps2019.AppContent.service.AlarmService;
import com.evlalor.stickynotes.apps2019.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import petrov.kristiyan.colorpicker.ColorPicker;

public class createOrEditAlert extends AppCompatActivity implements View.OnClickListener{
	/**
	 * A true value means the text is drawn without bold, because each typeface branch applies BOLD
	 * only when this is false. isitalic works the same way for italic. Both are passed to the
	 * database unchanged, and a stored 0 reads back as false.
	 */
	public static boolean isbold = true;
	public static boolean isitalic = true;
	/**
	 * These are static so that changeTypeface and setTextColor can restyle them without an
	 * instance. bindViews sets them to the views of the most recently created screen.
	 */
	public static EditText content,title;
	private TextView tvTitle;
	private ImageView ivMenu;
	private DateFormat df,df1;
	private reminderDatabase database;
	private SimpleAdapter adapter;
	ArrayList<String> fontNames;
	private Map<String, String> item1,item2,item3;
	/**
	 * The chosen alert moment. The time and date pickers change its fields in place, and saving
	 * reads its millis.
	 */
	private Calendar alertTime;
	/**
	 * The time used by the popup menu's Save item. It is set to now when alertTime has already
	 * passed.
	 */
	private long rTime;
	String savedContent,savedTitle;
	private String[] repeatModes;
	private String time,date;
	/**
	 * Background rule used on load, on the dialog's back button and when saving: a non-zero
	 * bgColor wins, otherwise a non-zero bgResource drawable is drawn, otherwise white. Choosing a
	 * color sets bgResource to 0, and confirming a texture sets bgColor to 0.
	 */
	private int bgColor = Color.WHITE;
	private int bgResource = 0;
	/**
	 * The row id being edited. 0 means a new alert, and every save and delete path branches on id
	 * > 0.
	 */
	private int id = 0;
	/**
	 * An index into repeatModes, stored as the frequency column. 0 means None.
	 */
	private int repeatMode;
	ArrayList<Integer> selectedFontIndexes;
	private FontListAdapter2 fontAdapter;
	private ColorListAdapter2 colorListAdapter;
	public static ArrayList<ColorModel> colorList;
	RecyclerView.LayoutManager fontLayoutManager;
	public static RecyclerView color_recycler_view;
	private RecyclerView mRecyclerView;
	FrameLayout bgIndicator1, bgIndicator2,bgIndicator3, bgIndicator4,bgIndicator5,bgIndicator6;
	private RelativeLayout rlLayout;
	public static int textcolor;
	public static Typeface tpf;
	private ImageView ivNoteColor, ivNoteBg;
	private ImageView ivBack;
	/**
	 * selectedBg and selectedBgPos hold the texture tapped in the open background dialog, which is
	 * previewed but not yet committed. selectedBgPos2 is the position, 1 to 6, last confirmed with
	 * Done, and it marks the indicator when the dialog reopens. At 0, no indicator is shown.
	 */
	private int selectedBg,selectedBgPos,selectedBgPos2;
	private ImageView setfont,setfontColor,setBold,setItalic;
	/**
	 * The asset path of the chosen font, saved with the alert. A new alert sets it to null until a
	 * font is chosen.
	 */
	public static String fontPathTitle;
	private InterstitialAd interstitialAd;
	private RelativeLayout ll_Ad_Progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_or_edit_alert);
		// The receiver is registered at the start so the delete flow can close this screen when
		// "DELETED" arrives. onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver,
				new IntentFilter("DELETED"));
		
		List<Map<String, String>> listAdapterData =
				new ArrayList<>();
		
		ll_Ad_Progress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
		ll_Ad_Progress.setVisibility(View.VISIBLE);
		// The overlay hides after 5 seconds whatever the ad does. onAdLoaded and onError can also
		// hide it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_Ad_Progress.setVisibility(View.GONE);

			}
		},5000);

		showFbFullAd();
		
		item1 = new HashMap<>();
		item2 = new HashMap<>();
		item3 = new HashMap<>();
		database = new reminderDatabase(this);
		// The order matters because the stored frequency picks the label by index. For example, 2
		// shows "Daily".
		repeatModes = new String[]{"None","Hourly","Daily","Weekly","Monthly","Yearly"};
		repeatMode = 0;

		// A missing "ID" extra gives 0, which selects the create branch below.
		id = getIntent().getIntExtra("ID",0);

		alertTime = Calendar.getInstance();
		// Formats on a 12-hour clock with an AM/PM marker, so 14:05 shows as "02:05 PM". df1
		// writes day/month/two-digit year.
		df = new SimpleDateFormat("hh:mm aa");
		df1 = new SimpleDateFormat("dd/MM/yy");

		// The views must be bound first, because both branches below write into content, title,
		// rlLayout and ivNoteColor.
		bindViews();


		if(id>0)
		{
			Cursor cursor = database.getItem(id);
			// This assumes the cursor holds a row for this id.
			cursor.moveToFirst();
			savedContent = cursor.getString(cursor.getColumnIndex("content"));
			savedTitle = cursor.getString(cursor.getColumnIndex("title"));
			bgColor = cursor.getInt(cursor.getColumnIndex("notecolor"));
			bgResource = cursor.getInt(cursor.getColumnIndex("noteresource"));
			fontPathTitle = cursor.getString(cursor.getColumnIndex("fontpath"));

			try {
				// If the font can't be loaded from assets, the catch falls back to the default
				// typeface.
				tpf = Typeface.createFromAsset(getAssets(), fontPathTitle);
			} catch (Exception e) {
				tpf = Typeface.DEFAULT;
			}

			try {
				// If reading this column fails, the text color falls back to black.
				textcolor = cursor.getInt(cursor.getColumnIndex("textcolor"));
			} catch (Exception e) {
				textcolor = Color.BLACK;
			}

			int savedIsBold = cursor.getInt(cursor.getColumnIndex("isbold"));
			int savedIsItalic = cursor.getInt(cursor.getColumnIndex("isitalic"));
			// A stored 0 becomes false, which in this class means the style is applied.
			if(savedIsBold ==0) isbold=false;
			else isbold=true;

			if(savedIsItalic ==0) isitalic=false;
			else isitalic=true;

			content.setText(savedContent);
			content.setTextColor(textcolor);
			title.setText(savedTitle);
			title.setTextColor(textcolor);

			// Maps the two inverted flags to one style. Both false gives BOLD_ITALIC, only isbold
			// false gives BOLD, only isitalic false gives ITALIC, and both true gives NORMAL.
			// setBold, setItalic and changeTypeface use the same table.
			if(!isbold){
				if(!isitalic){
					title.setTypeface(tpf, Typeface.BOLD_ITALIC);
					content.setTypeface(tpf, Typeface.BOLD_ITALIC);
				}else{
					title.setTypeface(tpf, Typeface.BOLD);
					content.setTypeface(tpf, Typeface.BOLD);
				}
			}else {
				if(!isitalic){
					title.setTypeface(tpf, Typeface.ITALIC);
					content.setTypeface(tpf, Typeface.ITALIC);
				}else{
					title.setTypeface(tpf, Typeface.NORMAL);
					content.setTypeface(tpf, Typeface.NORMAL);
				}
			}

			// A texture row has bgColor 0, so its bgResource is drawn. A row with both at 0 falls
			// back to white.
			if(bgColor==0) {
				if(bgResource==0){
					rlLayout.setBackgroundColor(Color.WHITE);
				}else{
					rlLayout.setBackgroundResource(bgResource);
				}
			}else{
				rlLayout.setBackgroundColor(bgColor);
			}
			// For a texture row, bgColor is 0, so the icon gets a color-0 filter.
			ivNoteColor.setColorFilter(bgColor);

			// These are read before the cursor closes. The saved millis restore both the time row
			// and the date row.
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			repeatMode = cursor.getInt(cursor.getColumnIndex("frequency"));
			cursor.close();
			alertTime.setTimeInMillis(time);
			this.time = df.format(alertTime.getTime());
			this.date = df1.format(alertTime.getTime());
			tvTitle.setText("Edit Alert");
		}
		else
		{
			// A new alert starts at the current time. bgColor starts as Color.WHITE, which is
			// non-zero, so it takes the color branch. The static font, text color and bold and
			// italic flags are reset here because they may still hold values from an earlier edit.
			Calendar c = Calendar.getInstance();
			this.time = df.format(c.getTime());
			this.date = df1.format(c.getTime());
			alertTime.setTimeInMillis(c.getTimeInMillis());
			bgColor = Color.WHITE;
			fontPathTitle = null;
			tpf = Typeface.DEFAULT;
			isbold = true;
			isitalic = true;
			textcolor = Color.BLACK;
			content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			content.setTextColor(textcolor);
			title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			title.setTextColor(textcolor);
			tvTitle.setText("Create Alert");
		}

		// The maps are fields so the picker callbacks can change a subtext in place and call
		// notifyDataSetChanged. The adapter holds these same map objects.
		item1.put("title", "Time");
		item1.put("subtext", this.time);
		item2.put("title", "Date");
		item2.put("subtext", this.date);
		item3.put("title", "Repeat");
		item3.put("subtext", repeatModes[repeatMode]);
		listAdapterData.add(item1);
		listAdapterData.add(item2);
		listAdapterData.add(item3);
		adapter = new SimpleAdapter(this, listAdapterData, android.R.layout.simple_list_item_2,
				new String[] { "title", "subtext" }, new int[] { android.R.id.text1,
				android.R.id.text2 });

		ListView alertSettings = (ListView) findViewById(R.id.alertSettings);
		alertSettings.setAdapter(adapter);
		alertSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// Row 0 opens the time picker, row 1 the date picker, and any other row the repeat
				// dialog.
				if(position==0)
					timePicker().show();
				else if(position==1)
					datePicker().show();
				else
					repeatDialog().show();
			}
		});


		selectedFontIndexes = new ArrayList<Integer>();
		// setting list adapter
		mRecyclerView.setHasFixedSize(true);
		fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(fontLayoutManager);

		// Lists the file names in the inputfont asset folder. getAllFont returns null when that
		// folder is empty or can't be listed.
		fontNames = new ArrayList<>(getAllFont("inputfont"));
		fontAdapter = new FontListAdapter2(this, fontNames,
				selectedFontIndexes);
		mRecyclerView.setAdapter(fontAdapter);

		color_recycler_view.setHasFixedSize(true);
		color_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// Rebuilt from the colorNumberList resource on each create, with every entry unselected.
		// It is static, so code outside this instance can reach it.
		colorList = new ArrayList<>();
		int[] colorNumberList = getResources().getIntArray(R.array.colorNumberList);
		for (int i = 0; i < colorNumberList.length; i++) {
			ColorModel colorModel = new ColorModel();
			colorModel.setColor(colorNumberList[i]);
			colorModel.setSelected(false);
			colorList.add(colorModel);
		}
		colorListAdapter = new ColorListAdapter2(this, colorList);
		color_recycler_view.setAdapter(colorListAdapter);
		colorListAdapter.notifyDataSetChanged();

		// Both panels start hidden, and the setfont and setfontColor buttons reveal them.
		mRecyclerView.setVisibility(View.GONE);
		color_recycler_view.setVisibility(View.GONE);
	}

	/**
	 * Looks up the views and makes this activity the click listener for back, note color,
	 * background, menu, font, font color, bold and italic. All of those clicks land in onClick.
	 */
	private void bindViews(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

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
		content = (EditText) findViewById(R.id.alertContent);
		// hasFocus is ignored, so both gaining and losing focus on either field hide both panels.
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mRecyclerView.setVisibility(View.GONE);
				color_recycler_view.setVisibility(View.GONE);
			}
		});
		title = (EditText) findViewById(R.id.alertTitle);
		title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mRecyclerView.setVisibility(View.GONE);
				color_recycler_view.setVisibility(View.GONE);
			}
		});
		setfont = (ImageView) findViewById(R.id.setfont);
		setfont.setOnClickListener(this);
		setfontColor = (ImageView) findViewById(R.id.setfontColor);
		setfontColor.setOnClickListener(this);
		setBold = (ImageView) findViewById(R.id.setBold);
		setBold.setOnClickListener(this);
		setItalic = (ImageView) findViewById(R.id.setItalic);
		setItalic.setOnClickListener(this);
	}

	/**
	 * Copies the asset listing of the given folder into a list, in the same order. It returns null
	 * for an empty folder, and also returns null after logging when listing throws IOException.
	 */
	public ArrayList<String> getAllFont(String inputfontfolder) {
		try {
			String[] fileList = getAssets().list(inputfontfolder);
			if (fileList.length == 0) {
				return null;
			} else {
				ArrayList<String> arrayList = new ArrayList<>();
				for (int i = 0; i < fileList.length; i++) {
					arrayList.add(fileList[i]);
				}
				return arrayList;
			}
		} catch (IOException e) {
			Log.e("tag", "I/O Exception", e);
			return null;
		}
	}

	/**
	 * Back never leaves directly. It opens the save dialog, and both of that dialog's buttons
	 * navigate up.
	 */
	@Override
	public void onBackPressed(){
		saveAlert();
	}
	
	@SuppressLint("WrongConstant")
	private TimePickerDialog timePicker(){
		return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute){
				alertTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				alertTime.set(Calendar.MINUTE, minute);
				alertTime.set(Calendar.SECOND, 0);
				time = df.format(alertTime.getTime());
				item1.put("subtext", time);
				adapter.notifyDataSetChanged();
			}
		},alertTime.get(Calendar.HOUR_OF_DAY),alertTime.get(Calendar.MINUTE),false);
	}
	
	@SuppressLint("WrongConstant")
	private DatePickerDialog datePicker(){
		DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Only the year, month and day change, so a time picked earlier survives a date
				// change.
				alertTime.set(Calendar.YEAR, year);
				alertTime.set(Calendar.MONTH, month);
				alertTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				date = df1.format(alertTime.getTime());
				item2.put("subtext", date);
				adapter.notifyDataSetChanged();
			}
		},alertTime.get(Calendar.YEAR),alertTime.get(Calendar.MONTH),alertTime.get(Calendar.DAY_OF_MONTH));
		// Earlier days can't be picked, but a past time on today still can. saveAlert handles that
		// case by saving now instead.
		d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		
		return d;
	}
	
	/**
	 * Yes cancels and updates an existing alert, or inserts a new one, then schedules it and
	 * navigates up. No only navigates up. The title, content and time are fixed when the dialog is
	 * built, while repeatMode, the background and the styling fields are read at click time.
	 */
	private AlertDialog saveDialog(final int id,final String title,final String content,final long alertTime){
		return new AlertDialog.Builder(this)
				.setTitle("Confirm")
				.setMessage("Do you want to save?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// For an edit, the old alarm is cancelled first, then the row is
						// rewritten, and CREATE schedules from the same id.
						if(id>0){
							Intent updateServiceIntent = new Intent(createOrEditAlert.this, AlarmService.class);
							updateServiceIntent.putExtra("id", id);
							updateServiceIntent.setAction("CANCEL");
							startService(updateServiceIntent);
							database.updateAlert(id, title,content, alertTime,repeatMode, bgColor,bgResource,fontPathTitle,textcolor,isbold,isitalic);
							createAlarm(id);
						}
						else{
							// insertAlert returns the new row's id as a long. It is cast to int to
							// match the "id" extra the service receives.
							int id= (int)database.insertAlert(title,content,alertTime,repeatMode, bgColor,bgResource,fontPathTitle,textcolor,isbold,isitalic);
							createAlarm(id);
						}
						terminateActivity();
						database.close();
						dialog.dismiss();
					}

				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						terminateActivity();
						database.close();
						dialog.dismiss();
					}
				})
				.create();
	}
	
	/**
	 * For a saved alert, Yes only sends DELETE to AlarmService, and the screen closes when
	 * deleteReceiver gets "DELETED". An unsaved alert has no row, so Yes just navigates up.
	 */
	private AlertDialog deleteDialog(final int id) {
		return new AlertDialog.Builder(this)
				.setTitle("Confirm")
				.setMessage("Do you want to delete?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {


						if (id > 0) {
							Intent deleteServiceIntent = new Intent(createOrEditAlert.this, AlarmService.class);
							deleteServiceIntent.putExtra("id", id);
							deleteServiceIntent.setAction("DELETE");
							startService(deleteServiceIntent);
						} else {
							terminateActivity();
						}
					}

				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
	}
	
	
	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onCreate admits only "DELETED", so this test passes for
			// every delivered broadcast.
			if(action.equals("DELETED"))
				terminateActivity();
			
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate, so a later "DELETED" broadcast can't reach a
		// destroyed screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
		super.onDestroy();
	}
	
	private AlertDialog repeatDialog(){
		// Tapping a choice writes repeatMode immediately. The previous value is kept here so
		// CANCEL can restore it, while OK only refreshes the Repeat row text.
		final int last = repeatMode;
		return new AlertDialog.Builder(this)
				.setTitle("Repeat")
				.setSingleChoiceItems(repeatModes, repeatMode, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						repeatMode = which;
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						item3.put("subtext", repeatModes[repeatMode]);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				})
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						repeatMode=last;
					}
				})
				.create();
	}
	
	/**
	 * Sends the row id to AlarmService with action CREATE, then closes the database. Callers that
	 * navigate up afterwards make no further queries.
	 */
	private void createAlarm(int id){
		
		Intent createServiceIntent = new Intent(createOrEditAlert.this, AlarmService.class);
		createServiceIntent.putExtra("id", id);
		createServiceIntent.setAction("CREATE");
		startService(createServiceIntent);
		database.close();
	}
	
	/**
	 * Returns to this screen's parent activity. The save, discard and delete paths all leave
	 * through here.
	 */
	private void terminateActivity(){
		NavUtils.navigateUpFromSameTask(this);
	}

	/**
	 * Reads the current text and opens the save dialog with the alert time set to now if it has
	 * passed. For example, if alertTime is 09:00 and it is now 09:30, the alert is saved for
	 * 09:30. A future alertTime is kept as it is.
	 */
	private void saveAlert() {
		String content = createOrEditAlert.this.content.getText().toString();
		String title = createOrEditAlert.this.title.getText().toString();

		if (alertTime.getTimeInMillis() >= Calendar.getInstance()
				.getTimeInMillis()) {
			saveDialog(id, title, content, alertTime.getTimeInMillis()).show();
		} else
			saveDialog(id, title, content, Calendar.getInstance().getTimeInMillis()).show();
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onClick(View v) {
		// Dispatches every click wired in bindViews by view id.
		switch (v.getId()){
			case R.id.ivBack:
				saveAlert();
				break;
			case R.id.ivMenu:
				PopupMenu popup = new PopupMenu(createOrEditAlert.this, ivMenu);
				popup.getMenuInflater()
						.inflate(R.menu.popup_menu, popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						// Items are matched by their visible titles, so renaming a title in
						// popup_menu changes which branch runs.
						if (item.getTitle().equals("Save")) {
							// The same rule as saveAlert sets a past time to now. Save here writes
							// at once, with no confirmation dialog.
							if (alertTime.getTimeInMillis() >= Calendar
									.getInstance().getTimeInMillis())
								rTime = alertTime.getTimeInMillis();
							else
								rTime = Calendar.getInstance()
										.getTimeInMillis();

							if (id > 0) {
								Intent updateServiceIntent = new Intent(
										createOrEditAlert.this,
										AlarmService.class);
								updateServiceIntent.putExtra("id", id);
								updateServiceIntent.setAction("CANCEL");
								startService(updateServiceIntent);
								database.updateAlert(id,
										title.getText().toString(),
										content.getText().toString(), rTime,
										repeatMode, bgColor, bgResource,
										fontPathTitle, textcolor, isbold,
										isitalic);
								createAlarm(id);
							} else {
								int id = (int) database.insertAlert(
										title.getText().toString(),
										content.getText().toString(), rTime,
										repeatMode, bgColor, bgResource,
										fontPathTitle, textcolor, isbold,
										isitalic);
								createAlarm(id);
							}
							terminateActivity();
							database.close();
						}
						if (item.getTitle().equals("Delete")) {
							deleteDialog(id).show();
						}

						if (item.getTitle().equals("Share")) {
							// Sends the title as the subject and the content as the text through
							// the system chooser.
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("text/plain");
							share.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
							share.putExtra(Intent.EXTRA_TEXT, content.getText().toString());

							startActivity(Intent.createChooser(share, "Share Image using"));


							Toast.makeText(
									createOrEditAlert.this,
									"You Clicked : " + item.getTitle(),
									Toast.LENGTH_SHORT).show();
						}

						return true;
					}
				});

				// setForceShowIcon makes the menu icons appear. That call is why RestrictedApi is
				// suppressed on this method.
				MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), ivMenu);
				menuHelper.setForceShowIcon(true);
				menuHelper.show();
				break;
			case R.id.setfont:
				// The font and color panels exclude each other. Opening one hides the other, and
				// tapping its button again hides it.
				if (mRecyclerView.getVisibility() == View.VISIBLE)
					mRecyclerView.setVisibility(View.GONE);
				else
					mRecyclerView.setVisibility(View.VISIBLE);

				color_recycler_view.setVisibility(View.GONE);

				break;

			case R.id.setfontColor:
				if (color_recycler_view.getVisibility() == View.VISIBLE)
					color_recycler_view.setVisibility(View.GONE);
				else
					color_recycler_view.setVisibility(View.VISIBLE);

				mRecyclerView.setVisibility(View.GONE);

				break;
			case R.id.setBold:
				// Flips the inverted flag and reapplies the current typeface. When isbold turns
				// false, bold is added, together with italic if isitalic is false.
				if(isbold){
					isbold = false;
					if(!isitalic){
						title.setTypeface(tpf,Typeface.BOLD_ITALIC);
						content.setTypeface(tpf, Typeface.BOLD_ITALIC);
					}else{
						title.setTypeface(tpf,Typeface.BOLD);
						content.setTypeface(tpf, Typeface.BOLD);
					}
				}else{
					isbold = true;
					if(!isitalic){
						title.setTypeface(tpf,Typeface.ITALIC);
						content.setTypeface(tpf, Typeface.ITALIC);
					}else{
						title.setTypeface(tpf,Typeface.NORMAL);
						content.setTypeface(tpf, Typeface.NORMAL);
					}
				}

				break;
			case R.id.setItalic:
				// The mirror of setBold. When isitalic turns false, italic is added, with bold too
				// if isbold is already false.
				if(isitalic){
					isitalic=false;
					if(isbold){
						title.setTypeface(tpf,Typeface.ITALIC);
						content.setTypeface(tpf, Typeface.ITALIC);
					}else{
						title.setTypeface(tpf,Typeface.BOLD_ITALIC);
						content.setTypeface(tpf, Typeface.BOLD_ITALIC);
					}
				}else {
					isitalic=true;
					if(isbold){
						title.setTypeface(tpf,Typeface.NORMAL);
						content.setTypeface(tpf, Typeface.NORMAL);
					}else{
						title.setTypeface(tpf,Typeface.BOLD);
						content.setTypeface(tpf, Typeface.BOLD);
					}
				}
				break;
			case R.id.ivNoteColor:
				ColorPicker colorPicker = new ColorPicker(this);
				colorPicker.show();
				// A chosen color replaces any texture by setting bgResource to 0, and it is
				// applied at once.
				colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
					@Override
					public void onChooseColor(int position, int color) {
						bgColor= color;
						bgResource= 0;
						rlLayout.setBackgroundColor(bgColor);
						ivNoteColor.setColorFilter(bgColor);
					}

					@Override
					public void onCancel() {

					}
				});
				break;

			case R.id.ivNoteBg:
				final Dialog dialog = new Dialog(createOrEditAlert.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


				dialog.setCancelable(true);
				// Outside taps don't close the dialog, so it ends through its back icon, Done, or
				// the system back key.
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

				dialog.setContentView(R.layout.dialog_note_bg);

				ImageView dialog_back = (ImageView) dialog.findViewById(R.id.dialog_back);

				dialog_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Back undoes the live texture preview by repainting from the committed
						// bgColor and bgResource.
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

				ImageView dialog_done = (ImageView) dialog.findViewById(R.id.dialog_done);

				dialog_done.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// With no texture tapped yet, selectedBg is 0 and the background stays.
						if (selectedBg != 0) {
							bgResource = selectedBg;
							bgColor = 0;
							// Recorded so the indicator returns to this texture when the dialog
							// next opens.
							selectedBgPos2 = selectedBgPos;

							rlLayout.setBackgroundResource(selectedBg);
						}
						dialog.dismiss();
					}
				});

				bgIndicator1 = (FrameLayout) dialog.findViewById(R.id.v1);
				bgIndicator2 = (FrameLayout) dialog.findViewById(R.id.v2);
				bgIndicator3 = (FrameLayout) dialog.findViewById(R.id.v3);
				bgIndicator4 = (FrameLayout) dialog.findViewById(R.id.v4);
				bgIndicator5 = (FrameLayout) dialog.findViewById(R.id.v5);
				bgIndicator6 = (FrameLayout) dialog.findViewById(R.id.v6);

				// All indicators start hidden, and the switch then marks the last confirmed
				// texture. Position 0 marks none.
				bgIndicator1.setVisibility(View.GONE);
				bgIndicator2.setVisibility(View.GONE);
				bgIndicator3.setVisibility(View.GONE);
				bgIndicator4.setVisibility(View.GONE);
				bgIndicator5.setVisibility(View.GONE);
				bgIndicator6.setVisibility(View.GONE);

				switch (selectedBgPos2) {
					case 1:
						manageBgVisibility(bgIndicator1);
						break;
					case 2:
						manageBgVisibility(bgIndicator2);
						break;
					case 3:
						manageBgVisibility(bgIndicator3);
						break;
					case 4:
						manageBgVisibility(bgIndicator4);
						break;
					case 5:
						manageBgVisibility(bgIndicator5);
						break;
					case 6:
						manageBgVisibility(bgIndicator6);
						break;

				}


				ImageView txtr1 = (ImageView) dialog.findViewById(R.id.txtr1);
				ImageView txtr2 = (ImageView) dialog.findViewById(R.id.txtr2);
				ImageView txtr3 = (ImageView) dialog.findViewById(R.id.txtr3);
				ImageView txtr4 = (ImageView) dialog.findViewById(R.id.txtr4);
				ImageView txtr5 = (ImageView) dialog.findViewById(R.id.txtr5);
				ImageView txtr6 = (ImageView) dialog.findViewById(R.id.txtr6);

				txtr1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						// Each texture tap previews on the screen immediately but commits nothing
						// until Done.
						selectedBg = R.drawable.txtr1;
						selectedBgPos = 1;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator1);


					}
				});

				txtr2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						selectedBg = R.drawable.txtr2;
						selectedBgPos = 2;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator2);

					}
				});

				txtr3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						selectedBg = R.drawable.txtr3;
						selectedBgPos = 3;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator3);

					}
				});

				txtr4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						selectedBg = R.drawable.txtr4;
						selectedBgPos = 4;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator4);

					}
				});

				txtr5.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						selectedBg = R.drawable.txtr5;
						selectedBgPos = 5;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator5);

					}
				});

				txtr6.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						selectedBg = R.drawable.txtr6;
						selectedBgPos = 6;
						rlLayout.setBackgroundResource(selectedBg);
						manageBgVisibility(bgIndicator6);

					}
				});

				dialog.show();
				break;
		}

	}

	/**
	 * Hides all six indicators and shows only the given one. The indicator fields refer to the
	 * dialog most recently built in onClick.
	 */
	private void manageBgVisibility(FrameLayout bg) {
		bgIndicator1.setVisibility(View.GONE);
		bgIndicator2.setVisibility(View.GONE);
		bgIndicator3.setVisibility(View.GONE);
		bgIndicator4.setVisibility(View.GONE);
		bgIndicator5.setVisibility(View.GONE);
		bgIndicator6.setVisibility(View.GONE);

		bg.setVisibility(View.VISIBLE);

	}
	/**
	 * Stores the font path for saving and the typeface, then applies them with the current bold
	 * and italic flags through the same table as onCreate. Because it is static, bindViews must
	 * already have run.
	 */
	public static void changeTypeface(String fontPath, Typeface tpf1) {
		fontPathTitle = fontPath;
		tpf = tpf1;

		if(!isbold){
			if(!isitalic){
				title.setTypeface(tpf,Typeface.BOLD_ITALIC);
				content.setTypeface(tpf, Typeface.BOLD_ITALIC);
			}else{
				title.setTypeface(tpf,Typeface.BOLD);
				content.setTypeface(tpf, Typeface.BOLD);
			}
		}else{
			if(!isitalic){
				title.setTypeface(tpf,Typeface.ITALIC);
				content.setTypeface(tpf, Typeface.ITALIC);
			}else{
				title.setTypeface(tpf,Typeface.NORMAL);
				content.setTypeface(tpf, Typeface.NORMAL);

			}
		}
	}

	/**
	 * Stores the color that the save paths pass to the database, and applies it to both text
	 * fields bound by bindViews.
	 */
	public static void setTextColor(int textcolor1) {
		textcolor = textcolor1;
		content.setTextColor(textcolor);
		title.setTextColor(textcolor);

	}

	/**
	 * Loads the interstitial named by R.string.fb_interstitial and shows it as soon as it loads.
	 * If loading fails, the overlay hides 2 seconds later, and the 5-second timer from onCreate
	 * hides it in any case.
	 */
	private void showFbFullAd() {


		interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {
				Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ll_Ad_Progress.setVisibility(View.GONE);

					}
				},2000);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The overlay is hidden first, so it is gone when the ad closes and the screen
				// shows again.
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					ll_Ad_Progress.setVisibility(View.GONE);
					interstitialAd.show();
				}
			}


			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {

			}
		});
// load the ad
		interstitialAd.loadAd();
	}

}
