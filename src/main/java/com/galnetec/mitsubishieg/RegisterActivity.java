/*
 * Registration form that checks its three fields in order: empty first, then email format, then
 * phone format. Each failure shows one toast for the first check that fails. Only when all checks
 * pass does it show a non-cancelable progress dialog and hand the values to a register task. The
 * language is set before the layout is inflated, and the dialog is built once in setup.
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
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.RegisterAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class RegisterActivity extends Activity implements OnClickListener {
	private EditText email,password,phone;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_register);
		setMainView();

		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}
	private void setLanguage()
	{
		Locale locale = new Locale(DataUtil.getData(this,"language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Register).setOnClickListener(this);
		// Built once here; send() only shows it and passes it to the task together with the form
		// values.
		dialog=new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.loading));
		dialog.setCancelable(false);

		email=(EditText)findViewById(R.id.EditText_Email);
		password=(EditText)findViewById(R.id.EditText_Password);
		phone=(EditText)findViewById(R.id.EditText_Phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.TextView_Register:
			send();
			break;
		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}
	private void send()
	{
		// Fields are compared as raw text, so a field holding only spaces does not count as empty
		// here and goes on to the format checks.
		if(email.getText().toString().equals("")||password.getText().toString().equals("")||phone.getText().toString().equals(""))
		{
			Toast.makeText(this, this.getResources().getString(R.string.allfields), Toast.LENGTH_LONG).show();
		}
		else if(!DataUtil.isEmailValid(email.getText().toString()))
		{
			Toast.makeText(this, this.getResources().getString(R.string.probermail), Toast.LENGTH_LONG).show();
		}
		else if(!DataUtil.isValidPhoneNumber(phone.getText().toString()))
		{
			// Reached for a phone that is not an optional plus followed by 7 to 15 digits; for
			// example "12" fails here and "01112223334" passes.
			Toast.makeText(this, this.getResources().getString(R.string.proberphone), Toast.LENGTH_LONG).show();
		}
		else
		{
			// Shown before the task starts, so the form stays covered for the whole request.
			dialog.show();
			new RegisterAsyncTask(this, dialog, email.getText().toString(), password.getText().toString(), phone.getText().toString()).execute();
		}
	}
}
