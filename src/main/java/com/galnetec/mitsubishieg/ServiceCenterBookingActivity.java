/*
 * Shows a service-center booking form where the user picks a service type from a spinner and a
 * date, then submits both through SaveServiceCenterBookingAsyncTask. onCreate sets the stored
 * locale first, then inflates the layout, then wires the views, then applies FontUtil to the whole
 * window. The date is kept as three plain-number text fields, day, month and year, with the month
 * 1-based. It starts at tomorrow, and tapping any field opens a DatePickerDialog seeded from them.
 * A stored "isarabic" flag decides which of two duplicated sets of labels and Book buttons stays
 * visible and clickable.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.SaveServiceCenterBookingAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Calendar;
import java.util.Locale;

public class ServiceCenterBookingActivity extends Activity implements
		View.OnClickListener {
	private ProgressDialog dialog;
	private TextView days, months, years;
	private Spinner spiner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Runs before setContentView so the layout inflated next resolves its strings with the
		// stored language.
		setLanguage();

		setContentView(R.layout.activity_service_center_booking);

		setHeader();

		setMainView();

		// The FontUtil pass comes last, so it gets the window's complete view tree after every
		// view has been set up.
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
		// Falls back to "en" when no language has been saved.
		String language = DataUtil.getData(this, "language", "en");

		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title))
				.setText(R.string.scb);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);

		// This flag is read separately from the language code and defaults to false, so it alone
		// picks the visible control set.
		boolean isArabic = DataUtil.getData(this, "isarabic", false);

		if (isArabic)
			setArabicView();
		else
			setEnglishView();

		// Built once and set non-cancelable; book() shows it and hands the same instance to the
		// async task.
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);

		days = (TextView) findViewById(R.id.EditText_Days);
		months = (TextView) findViewById(R.id.EditText_Months);
		years = (TextView) findViewById(R.id.EditText_Years);
		spiner = (Spinner) findViewById(R.id.Spinner_Types);

		// Adding one day rolls past month ends, so the last day of a month becomes day 1 of the
		// next month. Calendar.MONTH is 0-based, so a value of 11 is displayed as 12.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		days.setText("" + c.get(Calendar.DAY_OF_MONTH));
		int m = c.get(Calendar.MONTH) + 1;
		months.setText("" + m);
		years.setText("" + c.get(Calendar.YEAR));

		days.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields hold only integers written by this class. The 1-based month is
				// lowered by one for the picker, so "3" becomes 2.
				int day = Integer.parseInt(days.getText().toString());
				int month = Integer.parseInt(months.getText().toString()) - 1;
				int year = Integer.parseInt(years.getText().toString());

				DatePickerDialog date = new DatePickerDialog(
						ServiceCenterBookingActivity.this, datePickerListener,
						year, month, day);
				date.show();
			}
		});

		months.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int day = Integer.parseInt(days.getText().toString());
				int month = Integer.parseInt(months.getText().toString()) - 1;
				int year = Integer.parseInt(years.getText().toString());

				DatePickerDialog date = new DatePickerDialog(
						ServiceCenterBookingActivity.this, datePickerListener,
						year, month, day);
				date.show();
			}
		});

		years.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int day = Integer.parseInt(days.getText().toString());
				int month = Integer.parseInt(months.getText().toString()) - 1;
				int year = Integer.parseInt(years.getText().toString());

				DatePickerDialog date = new DatePickerDialog(
						ServiceCenterBookingActivity.this, datePickerListener,
						year, month, day);
				date.show();
			}
		});
	}

	/**
	 * Shared by all three date fields. It adds one back to the picker's 0-based month so the
	 * fields stay 1-based.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// called when the user sets a date in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			days.setText("" + selectedDay);
			months.setText("" + (selectedMonth + 1));
			years.setText("" + selectedYear);
		}
	};

	/**
	 * Hides the English labels, arrow and Book view, and wires only the Arabic Book view to
	 * onClick.
	 */
	private void setArabicView() {
		findViewById(R.id.TextView_FeedBack1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBack2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ImageView_Arrow).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Book).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_BookAR).setOnClickListener(this);
	}

	private void setEnglishView() {
		findViewById(R.id.TextView_FeedBackAR1)
				.setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBackAR2)
				.setVisibility(View.INVISIBLE);
		findViewById(R.id.ImageView_ArrowAR).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_BookAR).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_Book).setOnClickListener(this);
	}

	/**
	 * Both Book views lead to book(). The menu is opened with CLEAR_TOP so an existing
	 * MenuActivity below this screen is reused.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			Intent menu = new Intent(this, MenuActivity.class);
			menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menu);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		case R.id.TextView_Book:
		case R.id.TextView_BookAR:
			book();
			break;
		}
	}

	private void book() {
		// Guards against empty date fields before any booking starts.
		if (years.getText().toString().equals("")
				|| days.getText().toString().equals("")
				|| months.getText().toString().equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.allfields),
					Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			// The date is sent unpadded as day/month/year, so day 5 and month 3 produce "5/3/"
			// followed by the year. The spinner's selected item is cast to String, so its adapter
			// must supply Strings.
			new SaveServiceCenterBookingAsyncTask(this, dialog,
					(String) spiner.getSelectedItem(), days.getText().toString() + "/"
							+ months.getText().toString() + "/" + years.getText().toString()).execute();
		}
	}
}
