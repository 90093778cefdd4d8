/*
 * Settings screen with two language rows and two rows that open the About and Info screens on top.
 * Each language row stores a language code and a matching Arabic flag, then returns to the menu.
 * The stored language is applied to the resources before the layout is inflated, so this screen
 * shows in whichever language was saved last. The menu control and both language rows go to the
 * menu by the same path.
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
 * Settings: English or Arabic for every screen, and the About and Info screens.
 */
public class SettingActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_setting);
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
		title.setText(R.string.setting);
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		findViewById(R.id.TextView_Setting1).setOnClickListener(this);
		findViewById(R.id.TextView_Setting2).setOnClickListener(this);
		findViewById(R.id.TextView_Setting3).setOnClickListener(this);
		findViewById(R.id.TextView_Setting4).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.TextView_Setting1:
			// English stores "en" with the flag false and Arabic stores "ar" with the flag true;
			// chooseLanguage writes both keys together, so they stay in step.
			chooseLanguage("en", false);
			break;
		case R.id.TextView_Setting2:
			chooseLanguage("ar", true);
			break;
		case R.id.TextView_Setting3:
			// These rows start a new screen without finishing this one, so back returns here.
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.TextView_Setting4:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		case R.id.ImageView_Menu:
			showMenu();
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}
	/**
	 * Stores the language and brings the menu back. CLEAR_TOP without SINGLE_TOP builds the menu
	 * again, so it loads in that language.
	 */
	private void chooseLanguage(String language, boolean arabic)
	{
		// Both values are committed before the menu starts, so the rebuilt menu already reads the
		// new ones.
		DataUtil.saveData(this, "language", language);
		DataUtil.saveData(this, "isarabic", arabic);
		showMenu();
	}
	private void showMenu()
	{
		Intent intent = new Intent(this, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
