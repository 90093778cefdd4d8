/*
 * Shows one of three image galleries in a pager with a circle indicator and a photo count. The
 * "index" intent extra picks the gallery and the header title: 0 and 1 have their own titles, and
 * any other value gets the third. When data is null, an async task is started with the progress
 * bar and the index. setPromotionData binds whatever list data holds, so data must be non-null
 * when it runs.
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

import com.galnetec.mitsubishi.adapter.GalleryPageAdapter;
import com.galnetec.mitsubishi.asynctask.GetSpecialWarrantyAsyncTask;
import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class GallertActivity extends Activity implements OnClickListener {
	private int index;
	public  ArrayList<News> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setLanguage();
		setContentView(R.layout.activity_gallery);
		// Read before setHeader and setMainView because both branch on it. getExtras() must not be
		// null.
		index=getIntent().getExtras().getInt("index",0);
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
		// Any index other than 0 or 1, negative ones included, shows the third title.
		if(index==0)
			title.setText(R.string.specialwaratny);
		else  if(index==1)
			title.setText(R.string.service_contracts);
		else
			title.setText(R.string.almula_heritage);
	}
	void setMainView()
	{
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		ProgressBar progress = (ProgressBar)findViewById(R.id.ProgressBar_Media);
		// Starts hidden. The same bar is passed both to the task and to the page adapter.
		progress.setVisibility(View.GONE);
		// Nothing in this class sets data before this point, so onCreate takes the task branch.
		if(data==null)
			new GetSpecialWarrantyAsyncTask(this, progress, index).execute();
		else
			setPromotionData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP brings an existing menu activity forward and closes the activities above
			// it, instead of stacking a new menu.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();
			break;

		}
	}
	
	public void setPromotionData() {
		TextView	count = (TextView)findViewById(R.id.TextView_PhotosNumber);
		// Shows the size of the whole list, so 12 items display as "12".
		count.setText(""+data.size());
		ViewPager list = (ViewPager)findViewById(R.id.ViewPager_Promotions);
		GalleryPageAdapter   adapter =new GalleryPageAdapter(this, data,(ProgressBar)findViewById(R.id.ProgressBar_Media)); 
		list.setAdapter(adapter);
	    CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
	    mIndicator.setViewPager(list);
		// The data frame becomes visible only after the pager and indicator are bound.
		findViewById(R.id.FrameLAyout_Data).setVisibility(View.VISIBLE);

	}
}
