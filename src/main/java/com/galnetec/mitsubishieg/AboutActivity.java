/*
 * Shows the about screen. It applies the stored language, inflates and titles the layout, starts a
 * background task that is given the about text view, and then sets the app font on every text view
 * in the window. The menu icon opens MenuActivity with CLEAR_TOP and the back label closes this
 * screen.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetAboutAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class AboutActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds content, which is why
		// it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before inflation so strings in the layout resolve in the stored language.
		setLanguage();
		setContentView(R.layout.activity_about);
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
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.setting3);
	}

	void setMainView() {
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_About);
		// Hidden at first; the bar and the target text view are both handed to the task.
		progress.setVisibility(View.GONE);
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		TextView aboutTextView = (TextView) findViewById(R.id.TextView_About);
		new GetAboutAsyncTask(this, progress, aboutTextView).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}
}
