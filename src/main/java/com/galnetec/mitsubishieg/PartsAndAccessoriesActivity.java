/*
 * Shows the parts and accessories list. onCreate applies the saved language, inflates the layout
 * and sets the title. It then gives the list view and a hidden progress bar to
 * GetPartsAndAccessoryAsyncTask, which runs in the background. The menu image only closes the
 * screen.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetPartsAndAccessoryAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class PartsAndAccessoriesActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//change locale
		setLanguage();

		// Inflated after setLanguage so the layout's strings resolve in the chosen locale.
		setContentView(R.layout.activity_partsandaccessories);

		setHeader();
		setMainView();

		/* Set Font*/
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		// Called after setContentView and setMainView, so the inflated views are already inside
		// the decor view.
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage(){
		// change the application language
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		title.setText(R.string.partsandaccessories);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);

		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Parts);
		// Hidden before the task starts; the task receives this bar together with the list.
		progress.setVisibility(View.GONE);

		ListView items = (ListView) findViewById(R.id.ListView_Parts);

		new GetPartsAndAccessoryAsyncTask(PartsAndAccessoriesActivity.this, progress,items).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			finish();
			break;

		default:
			break;
		}
	}

}
