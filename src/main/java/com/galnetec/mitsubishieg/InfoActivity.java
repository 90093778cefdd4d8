/*
 * A static information screen. It applies the stored language, shows a fixed title and wires two
 * buttons. Menu returns to the menu screen with CLEAR_TOP, and back finishes this activity.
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

public class InfoActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setLanguage();
		setContentView(R.layout.activity_info);
		setHeader();
		setMainView();
		
		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		
	}
	private void setLanguage()
	{
		// Falls back to "en" when no language is stored. It runs before setContentView so the
		// layout is inflated under that locale.
		Locale locale = new Locale(DataUtil.getData(this,"language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	void setHeader()
	{
		TextView title=(TextView)findViewById(R.id.TextView_Title);
		title.setText(R.string.setting4);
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
			// Closes activities stacked above an existing menu activity, this one included, rather
			// than putting another menu on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}
}
