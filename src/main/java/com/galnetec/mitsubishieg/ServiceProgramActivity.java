/*
 * Shows a service-program screen with two image buttons, each opening GallertActivity with a
 * different "index" extra. The stored locale is set before the layout is inflated, and FontUtil is
 * applied to the window's whole view tree last. The menu and back views behave as on the other
 * screens: the menu reopens MenuActivity with CLEAR_TOP, and back finishes this activity.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class ServiceProgramActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Has to run before setContentView so the layout's strings load in the stored language.
		setLanguage();

		setContentView(R.layout.activity_serviceprogram);

		setHeader();

		setMainView();

		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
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
				.setText(R.string.service_program);
	}

	/**
	 * All four views share this activity's onClick, which tells them apart by view id.
	 */
	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);

		findViewById(R.id.ImageView_ServiceContracts).setOnClickListener(this);
		findViewById(R.id.ImageView_AlMulaHeritage).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Menu:
			Intent menu = new Intent(this, MenuActivity.class);
			// CLEAR_TOP drops activities above an existing MenuActivity instead of stacking a new
			// copy.
			menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menu);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		case R.id.ImageView_ServiceContracts:
			// The two gallery cases differ only in the index extra, 1 here and 2 below.
			Intent gal1 = new Intent(this, GallertActivity.class);
			gal1.putExtra("index", 1);
			startActivity(gal1);
			break;
		case R.id.ImageView_AlMulaHeritage:
			Intent gal2 = new Intent(this, GallertActivity.class);
			gal2.putExtra("index", 2);
			startActivity(gal2);
			break;
		}
	}
}
