/*
 * Shows a screen of social-media icons plus a menu icon. Tapping a social icon opens that page
 * through a view intent for its web address, and the menu icon closes the screen. onCreate applies
 * the stored language before inflating the layout, sets the title, wires the clicks, and finally
 * passes the whole inflated window tree to the font helper.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class SocialNetworksActivity  extends Activity implements View.OnClickListener{



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView so that the layout and title strings resolve in the chosen
		// language.
		setLanguage();

		setContentView(R.layout.activity_socialnetworks);

		setHeader();

		setMainView();

		ViewGroup vg = (ViewGroup)getWindow().getDecorView();
		// Runs after the header and icons are set up, so the decor view passed in already holds
		// the whole inflated layout.
		FontUtil.setTypeFace(vg, this);


	}

	private void setLanguage() {
		// The language code comes from stored data under "language", with "en" as the default. It
		// replaces the process-wide default locale as well as this context's resources.
		Locale locale = new Locale(DataUtil.getData(this,"language","en")); 

		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, 
				getBaseContext().getResources().getDisplayMetrics());   

	}

	void setHeader(){


		TextView title =(TextView)findViewById(R.id.TextView_Title);
		title.setText(R.string.socialmedia);

	}




	void setMainView(){

		findViewById(R.id.ImageView_Menu).setOnClickListener(this);

		findViewById(R.id.ImageView_FaceBook).setOnClickListener(this);
		findViewById(R.id.ImageView_Instgram).setOnClickListener(this);
		findViewById(R.id.ImageView_Twitter).setOnClickListener(this);
		findViewById(R.id.ImageView_Youtube).setOnClickListener(this);
	}






	@Override
	public void onClick(View v) {

		String url= "";
		Intent intent = null;

		// The activity is the single listener for all five icons, so it branches on the id of the
		// clicked view. Each social case parses its address into an ACTION_VIEW intent and starts
		// it.
		switch (v.getId()) {



		// The menu icon works as a back button and ends this activity.
		case R.id.ImageView_Menu:
			finish();
			break;

		case R.id.ImageView_FaceBook:
			url = "https://www.facebook.com/ExampleDealer";
			intent =new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(url));
			startActivity(intent);

			break;

		case R.id.ImageView_Instgram:

			 url = "http://i.instagram.com/exampledealer/";

			intent =new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(url));
			startActivity(intent);
			break;

		case R.id.ImageView_Twitter:

			 url = "https://www.twitter.com/ExampleDealer";

				intent =new Intent(android.content.Intent.ACTION_VIEW, 
						Uri.parse(url));
				startActivity(intent);
			break;
		case R.id.ImageView_Youtube:

			 url = "https://www.youtube.com/channel/UCexampleChannel000000000";

				intent =new Intent(android.content.Intent.ACTION_VIEW, 
						Uri.parse(url));
				startActivity(intent);
			break;


		}
	}




}
