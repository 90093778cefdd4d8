/*
 * Offers two call buttons and a menu icon that closes the screen. Each call button starts an
 * ACTION_CALL intent with a fixed tel: URI, which places the call directly rather than opening the
 * dialer.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class AssistanceActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The locale is updated before inflation so the title string resolves in the stored
		// language.
		setLanguage();
		setContentView(R.layout.activity_assistance);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		// Fonts are applied after the layout and click handlers are in place, over the whole decor
		// view.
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
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.assistance);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.ImageView_RoadAssistance).setOnClickListener(this);
		findViewById(R.id.ImageView_CustomerService).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_RoadAssistance:
			// The number is set as the intent's data; the two call cases differ only in that
			// number.
			Intent intentcall = new Intent(Intent.ACTION_CALL);
			intentcall.setData(Uri.parse("tel:+10005550101"));
			startActivity(intentcall);
			break;
		case R.id.ImageView_CustomerService:
			Intent intentcall2 = new Intent(Intent.ACTION_CALL);
			intentcall2.setData(Uri.parse("tel:+10005550102"));
			startActivity(intentcall2);
			break;
		case R.id.ImageView_Menu:
			finish();
			break;
		}
	}
}
