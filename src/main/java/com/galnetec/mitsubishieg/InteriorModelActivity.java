/*
 * Shows interior or exterior images of the model selected in the application object. A pager holds
 * them, filled by an async task keyed by the model id and the "interior" extra. The header works
 * as a breadcrumb: parent category name, model name, then interior or exterior. Tapping the model
 * name finishes this screen. Tapping the category also finishes the activity stored as
 * currentModelActivity, which goes back two levels. The stored "isarabic" flag decides whether
 * names come from the Arabic or the English getters.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetInteriorImageAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class InteriorModelActivity extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setLanguage();
		setContentView(R.layout.activity_model_interior);
		setHeader();
		setMainView();
		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		TextView title2=(TextView)findViewById(R.id.TextView_Title2);
		// Set after FontUtil has walked the whole tree, so the model-name title keeps the English
		// typeface whatever font the other views get.
		title2.setTypeface(FontUtil.getEnglishTypeFace(getBaseContext()));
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
		TextView title1,title2,title3;
		title1=(TextView)findViewById(R.id.TextView_Title1);
		title2=(TextView)findViewById(R.id.TextView_Title2);
		title3=(TextView)findViewById(R.id.TextView_Title3);
		// selectedParentModel and selectedModel are read without null checks, so both must be set
		// on the application before this screen starts.
		MitsubishiApp app=(MitsubishiApp)this.getApplication();
		boolean arabic=DataUtil.getData(this, "isarabic",false);
		if(arabic)
		{
			title1.setText(app.selectedParentModel.getArModelCategoryName());
			title2.setText(app.selectedModel.getArModelName());
		}
		else
		{
			title1.setText(app.selectedParentModel.getModelCategoryName());
			title2.setText(app.selectedModel.getModelName());
		}
		title2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// currentModelActivity is finished first and then this activity, so the user lands on the
		// screen below both.
		title1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MitsubishiApp)getApplication()).currentModelActivity.finish();
				finish();
			}
		});
		// A missing "interior" extra reads as false, which gives the exterior title and images.
		boolean interior=getIntent().getExtras().getBoolean("interior");
		if(interior)
			title3.setText(R.string.interior);
		else
			title3.setText(R.string.exterior);
		
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		ProgressBar progress = (ProgressBar)findViewById(R.id.ProgressBar_Media);
		progress.setVisibility(View.GONE);

		ViewPager list = (ViewPager)findViewById(R.id.ViewPager_ModelImages);
		boolean interior=getIntent().getExtras().getBoolean("interior");
		// Uses the same extra as the title, so the images loaded match the third breadcrumb.
		new GetInteriorImageAsyncTask(this, progress, list,((MitsubishiApp)getApplication()).selectedModel.getId(),interior).execute();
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
