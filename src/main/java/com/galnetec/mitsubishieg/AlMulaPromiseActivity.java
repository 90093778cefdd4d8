/*
 * Shows a promises screen. After applying the stored language and inflating the layout, it starts
 * a background task that is given a cover-flow view, then sets the app font across the window. The
 * menu icon simply closes the screen.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.galnetec.mitsubishi.asynctask.GetPromisesAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class AlMulaPromiseActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request and the locale both precede setContentView; the request is not
		// allowed once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_almulapromise);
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
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.almula);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		// Hidden at first; the task receives both the bar and the cover flow.
		progress.setVisibility(View.GONE);
		FancyCoverFlow coverflow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		new GetPromisesAsyncTask(this, progress, coverflow).execute();
	}

	@Override
	public void onClick(View v) {
		// Only the menu icon is registered with this listener, so no other id reaches this switch.
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			finish();
			break;
		}
	}
}
