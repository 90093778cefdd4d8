/*
 * Collects a feedback form with name, email, message and a type chosen from a spinner, then sends
 * it through an async task behind a progress dialog. Both language label sets live in the same
 * layout, and the stored "isarabic" flag decides which set stays visible and which send button is
 * wired. If a user id is stored, the email and name fields are prefilled from saved values. Send
 * first checks that all three text fields are filled and the email is valid, and only then starts
 * the task.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.SendFeedBackAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class FeedBackActivity extends Activity implements OnClickListener {
	/**
	 * Built once in setMainView, shown just before the task starts, and passed to it. It is not
	 * cancelable, so back cannot dismiss it.
	 */
	private ProgressDialog dialog;
	private EditText email,message,name;
	private Spinner  spiner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setLanguage();
		setContentView(R.layout.activity_feedback);
		setHeader();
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
	void setHeader()
	{
		((TextView)findViewById(R.id.TextView_Title)).setText(R.string.feedback);
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		//GET LANGUAGE
		boolean isarabic=DataUtil.getData(this, "isarabic",false);
		if(isarabic)
			setArabicView();
		else
			setEnglishView();
		dialog=new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		
	     name=(EditText)findViewById(R.id.EditText_Name);
		 email=(EditText)findViewById(R.id.EditText_Email);
		 message=(EditText)findViewById(R.id.EditText_Message);
		 spiner=(Spinner)findViewById(R.id.Spinner_Types);
		// "-1" is the fallback for no stored user, so any other stored id causes the prefill.
		if(!DataUtil.getData(this, "USER_ID", "-1").equals("-1"))
		{
			email.setText(DataUtil.getData(this,"USER_EMAIL", ""));
			name.setText(DataUtil.getData(this,"USER_NAME", ""));

		}
	}
	private void setArabicView()
	{
		// INVISIBLE rather than GONE, so the hidden views still take up their space in the layout.
		findViewById(R.id.TextView_FeedBack1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBack2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBack3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBack4).setVisibility(View.INVISIBLE);
		findViewById(R.id.ImageView_Arrow).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Send).setVisibility(View.INVISIBLE);
		// Only the visible set's send button gets a listener, so the hidden one never calls send.
		findViewById(R.id.TextView_SendAR).setOnClickListener(this);
	}
	private void setEnglishView()
	{
		findViewById(R.id.TextView_FeedBackAR1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBackAR2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBackAR3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_FeedBackAR4).setVisibility(View.INVISIBLE);
		findViewById(R.id.ImageView_ArrowAR).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_SendAR).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_Send).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.TextView_Send:
		// Both language variants of the send button lead to the same send().
		case R.id.TextView_SendAR:
			send();
			break;
		case R.id.ImageView_Menu:
			finish();
			break;
		}
	}
	
	private void send()
	{
		// The empty check comes before the email check, so an empty email gets the all-fields
		// message. Whitespace-only text is not equal to "" and passes.
		if(!name.getText().toString().equals("")&&!message.getText().toString().equals("")&&!email.getText().toString().equals(""))
		{
			if(DataUtil.isEmailValid(email.getText().toString()))
			{
				dialog.show();
				// The spinner's selected item is cast to String, so its adapter must hold strings.
				new SendFeedBackAsyncTask(this, dialog,(String)spiner.getSelectedItem(), email.getText().toString(), name.getText().toString(), message.getText().toString()).execute();		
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
