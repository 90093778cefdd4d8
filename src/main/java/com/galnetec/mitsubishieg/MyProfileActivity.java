/*
 * Shows the user's stored account details in editable fields and sends changes through
 * UpdateAsyncTask. The layout holds both English and Arabic label sets, each with its own send
 * button. The "isarabic" preference hides one set and attaches the click listener only to the
 * other set's send button. send validates the email and then the phone with DataUtil. If both
 * pass, it shows a loading dialog and starts the task with all seven field values; otherwise it
 * shows a toast instead.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.UpdateAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class MyProfileActivity extends Activity implements OnClickListener {
	private EditText email, name, phone, password, cartype, license, chasianumber;
	/**
	 * Created in setMainView and shown in send. setCancelable(false) keeps the back key from
	 * closing it, and the dialog is handed to UpdateAsyncTask.
	 */
	private ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_myprofile);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title))
				.setText(R.string.myaccount);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		// Chooses which label set and which send button stay usable. The hidden send button never
		// gets a listener.
		boolean arabic = DataUtil.getData(this, "isarabic", false);

		if (arabic)
			setArabicView();
		else
			setEnglishView();

		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);

		email = (EditText) findViewById(R.id.EditText_Email);
		name = (EditText) findViewById(R.id.EditText_Name);
		phone = (EditText) findViewById(R.id.EditText_Phone);
		password = (EditText) findViewById(R.id.EditText_Password);
		cartype = (EditText) findViewById(R.id.EditText_CarType);
		license = (EditText) findViewById(R.id.EditText_LincesPlate);
		chasianumber = (EditText) findViewById(R.id.EditText_ChaseNumber);

		// Each field starts with its stored value, or an empty string when the key is missing.
		email.setText(DataUtil.getData(this, "USER_EMAIL", ""));

		name.setText(DataUtil.getData(this, "USER_NAME", ""));

		phone.setText(DataUtil.getData(this, "USER_PHONE", ""));

		password.setText(DataUtil.getData(this, "USER_PASS", ""));

		cartype.setText(DataUtil.getData(this, "USER_CART", ""));

		license.setText(DataUtil.getData(this, "USER_LINCES", ""));

		chasianumber.setText(DataUtil.getData(this, "USER_CHNUMBER", ""));

	}

	private void setArabicView() {
		// INVISIBLE rather than GONE, so the hidden labels keep their place and the layout does
		// not shift.
		findViewById(R.id.TextView_MyProfile1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile4).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile5).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile6).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfile7).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Send).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_SendAR).setOnClickListener(this);
	}

	private void setEnglishView() {
		findViewById(R.id.TextView_MyProfileAR1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR4).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR5).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR6).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_MyProfileAR7).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_SendAR).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			finish();
			break;
		case R.id.TextView_Send:
		// Both send buttons lead to the same send method, so either language submits identically.
		case R.id.TextView_SendAR:
			send();
			break;
		default:
			break;
		}
	}

	private void send() {
		// Email is checked first. With an invalid email the phone is never checked, and only the
		// email toast appears.
		if (DataUtil.isEmailValid(email.getText().toString())) {
			if (DataUtil.isValidPhoneNumber(phone.getText().toString())) {
				// The dialog is shown before the task starts. The task receives the field values
				// in this order: email, password, name, phone, car type, license and chasianumber.
				dialog.show();
				new UpdateAsyncTask(this, dialog, email.getText().toString(),
						password.getText().toString(), name.getText()
								.toString(), phone.getText().toString(),
						cartype.getText().toString(), license.getText()
								.toString(), chasianumber.getText().toString())
						.execute();
			} else
				Toast.makeText(this,
						getResources().getString(R.string.proberphone),
						Toast.LENGTH_LONG).show();

		} else
			Toast.makeText(this, getResources().getString(R.string.probermail),
					Toast.LENGTH_LONG).show();
	}
}
