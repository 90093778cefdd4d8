/*
 * Collects an after-sales enquiry and links to the other after-sales screens. On creation it
 * stores itself in a field of the application object, and onDestroy clears that field. The form is
 * prefilled from the stored user when one is signed in, validated on Done, and then passed with a
 * blocking progress dialog to a background save task. Booking, body repairs and the survey open
 * LoginActivity instead when no user id is stored.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.SaveAfterSalesAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class AfterSalesActivity extends Activity implements OnClickListener {

	/**
	 * Form fields, bound in setMainView and read in send.
	 */
	private EditText name, email, phone, vtype, myear, mileage;
	/**
	 * Non-cancelable loading dialog, shown before the save task starts and given to that task.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_aftersales);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		((MitsubishiApp) this.getApplication()).afterSalesActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The application lets go of this screen once it is gone.
		if (((MitsubishiApp) this.getApplication()).afterSalesActivity == this)
			((MitsubishiApp) this.getApplication()).afterSalesActivity = null;
	}

	/**
	 * Reads the stored language code, default "en", makes it the default locale and updates the
	 * base context's resources, so strings loaded afterwards come from that language.
	 */
	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.aftersales);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Done).setOnClickListener(this);
		findViewById(R.id.ImageView_ServiceCenterBooking).setOnClickListener(this);
		findViewById(R.id.ImageView_PeriodicMaintenance).setOnClickListener(this);
		findViewById(R.id.ImageView_ServiceProgram).setOnClickListener(this);
		findViewById(R.id.ImageView_SpecialWarranty).setOnClickListener(this);
		findViewById(R.id.ImageView_BodyRepairs).setOnClickListener(this);
		findViewById(R.id.ImageView_CustomerServiceSurvey).setOnClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		name = (EditText) findViewById(R.id.EditText_Name);
		email = (EditText) findViewById(R.id.EditText_Email);
		phone = (EditText) findViewById(R.id.EditText_PhoneNo);
		vtype = (EditText) findViewById(R.id.EditText_ViehcleType);
		myear = (EditText) findViewById(R.id.EditText_ModelYear);
		mileage = (EditText) findViewById(R.id.EditText_Mileage);
		// A stored user id other than the default "-1" counts as signed in; name, email and phone
		// are then prefilled, while vehicle type, model year and mileage stay empty.
		if (!DataUtil.getData(this, "USER_ID", "-1").equals("-1")) {
			email.setText(DataUtil.getData(this, "USER_EMAIL", ""));
			phone.setText(DataUtil.getData(this, "USER_PHONE", ""));
			name.setText(DataUtil.getData(this, "USER_NAME", ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TextView_Done:
			send();
			break;
		// This entry, body repairs and the survey use the same "-1" check.
		case R.id.ImageView_ServiceCenterBooking:
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
				startActivity(new Intent(this, LoginActivity.class));
			else
				startActivity(new Intent(this, ServiceCenterBookingActivity.class));
			break;
		case R.id.ImageView_PeriodicMaintenance:
			startActivity(new Intent(this, PeriodicMaintenanceActivity.class));
			break;
		case R.id.ImageView_ServiceProgram:
			startActivity(new Intent(this, ServiceProgramActivity.class));
			break;
		case R.id.ImageView_SpecialWarranty:
			Intent gal = new Intent(this, GallertActivity.class);
			gal.putExtra("index", 0);
			startActivity(gal);
			break;
		case R.id.ImageView_BodyRepairs:
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
				startActivity(new Intent(this, LoginActivity.class));
			else
				startActivity(new Intent(this, BodyRepairsActivity.class));
			break;
		case R.id.ImageView_CustomerServiceSurvey:
			if (DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
				startActivity(new Intent(this, LoginActivity.class));
			else {
				Intent intent = new Intent(this, ServiceQuestionerActivity.class);
				startActivity(intent);
			}
			break;
		// Menu here only finishes this screen.
		case R.id.ImageView_Menu:
			finish();
			break;
		}
	}

	private void send() {
		// All six fields must be non-empty, and text of only spaces passes this test. The email
		// format is checked only after that, so a form with empty fields shows the all-fields
		// message, not the email one.
		if (name.getText().toString().equals("") || email.getText().toString().equals("") || phone.getText().toString().equals("")
				|| vtype.getText().toString().equals("") || myear.getText().toString().equals("") || mileage.getText().toString().equals(""))
			Toast.makeText(this, getResources().getString(R.string.allfields), Toast.LENGTH_LONG).show();
		else if (!DataUtil.isEmailValid(email.getText().toString()))
			Toast.makeText(this, getResources().getString(R.string.probermail), Toast.LENGTH_LONG).show();
		else {
			// The dialog is shown before the task starts; the task gets it and the field values,
			// with the vehicle type first.
			dialog.show();
			new SaveAfterSalesAsyncTask(this, dialog, vtype.getText().toString(), name.getText().toString(), email.getText().toString(),
					phone.getText().toString(), myear.getText().toString(), mileage.getText().toString()).execute();
		}
	}

}
