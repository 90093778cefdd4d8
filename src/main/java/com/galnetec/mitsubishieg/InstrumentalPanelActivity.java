/*
 * Applies the stored language to the resources before inflating the layout, then sets the title
 * and sends the menu and back controls to one click handler. The menu control opens the menu
 * screen with CLEAR_TOP, and back just finishes. The font helper runs last, over the whole window,
 * once every view exists.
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
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

/**
 * Static screen that explains the instrument panel, in the stored language.
 */
public class InstrumentalPanelActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request must come before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The locale is applied before setContentView so the layout's strings resolve in the
		// stored language; with nothing stored it falls back to "en".
		setLanguage();
		setContentView(R.layout.activity_instrumental_panel);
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
		TextView title=(TextView)findViewById(R.id.TextView_Title);
		title.setText(R.string.instrumentalpanel);
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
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
