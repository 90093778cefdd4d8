/*
 * A login form with email and password fields. Login validates the input and runs an async task
 * behind a progress dialog. Register opens the registration screen on top of this one, and menu
 * returns to the menu screen with CLEAR_TOP. The stored language is applied before the layout is
 * inflated.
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

import com.galnetec.mitsubishi.asynctask.LoginAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class LoginActivity extends Activity implements OnClickListener {
	private EditText email,password;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setLanguage();
		setContentView(R.layout.activity_login);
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
		findViewById(R.id.TextView_Login).setOnClickListener(this);
		findViewById(R.id.TextView_Register).setOnClickListener(this);
		// Built once and reused for each attempt. It is not cancelable, so back cannot dismiss it
		// while the task runs.
		dialog=new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.loading));
		dialog.setCancelable(false);

		email=(EditText)findViewById(R.id.EditText_Email);
		password=(EditText)findViewById(R.id.EditText_Password);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.TextView_Login:
			send();
			break;
		case R.id.TextView_Register:
			// Started with no flags, so back from registration returns to this screen.
			startActivity(new Intent(this, RegisterActivity.class));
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
		// Both fields must be non-empty. Only the email format is checked further; the password
		// has no other rule here.
		if(!email.getText().toString().equals("")&&!password.getText().toString().equals(""))
		{
			if(DataUtil.isEmailValid(email.getText().toString()))
			{
				dialog.show();
				// The task gets the dialog that was just shown, along with the field values as
				// plain strings.
				new LoginAsyncTask(this, dialog, email.getText().toString(), password.getText().toString()).execute();	
			}
			else
			{
				Toast.makeText(this, this.getResources().getString(R.string.probermail), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(this, this.getResources().getString(R.string.allfields), Toast.LENGTH_LONG).show();
		}
	}
}
