/*
 * Sends a contact message made of an email, a title and a body. The layout holds English and
 * Arabic copies of its labels and send button; the stored "isarabic" flag hides one set and wires
 * only the visible button, and both ids lead to the same send. For a signed-in user the email and
 * title are prefilled, and valid input goes with a blocking progress dialog to a background task.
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

import com.galnetec.mitsubishi.asynctask.SendContactUsAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class ContactUsActivity extends Activity implements OnClickListener {

	private EditText email, title, message;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_contactus);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.contactus);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		// Default false shows the English set.
		boolean arabic = DataUtil.getData(this, "isarabic", false);
		if (arabic)
			setArabicView();
		else
			setEnglishView();
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		email = (EditText) findViewById(R.id.EditText_Email);
		title = (EditText) findViewById(R.id.EditText_Title);
		message = (EditText) findViewById(R.id.EditText_Message);
		// Any stored id other than "-1" counts as signed in; the title is prefilled with the
		// stored user name.
		if (!DataUtil.getData(this, "USER_ID", "-1").equals("-1")) {
			email.setText(DataUtil.getData(this, "USER_EMAIL", ""));
			title.setText(DataUtil.getData(this, "USER_NAME", ""));
		}
	}

	private void setArabicView() {
		// INVISIBLE rather than GONE keeps the hidden views' space, so the visible set's positions
		// do not shift.
		findViewById(R.id.TextView_ContactUs1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_ContactUs2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_ContactUs3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Send).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_SendAR).setOnClickListener(this);
	}

	private void setEnglishView() {
		findViewById(R.id.TextView_ContactUsAR1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_ContactUsAR2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_ContactUsAR3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_SendAR).setVisibility(View.INVISIBLE);
		// Mirrors setArabicView with the roles swapped.
		findViewById(R.id.TextView_Send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			finish();
			break;
		case R.id.TextView_Send:
		case R.id.TextView_SendAR:
			send();
			break;
		}
	}

	private void send() {
		// All three fields must be non-empty before the email format is checked, and text of only
		// spaces passes the first test.
		if (email.getText().toString().equals("") || title.getText().toString().equals("") || message.getText().toString().equals(""))
			Toast.makeText(this, getResources().getString(R.string.allfields), Toast.LENGTH_LONG).show();
		else if (!DataUtil.isEmailValid(email.getText().toString()))
			Toast.makeText(this, getResources().getString(R.string.probermail), Toast.LENGTH_LONG).show();
		else {
			// The dialog is shown before the task starts and goes to it with the values in email,
			// title, message order.
			dialog.show();
			new SendContactUsAsyncTask(this, dialog, email.getText().toString(), title.getText().toString(), message.getText().toString()).execute();
		}
	}
}
