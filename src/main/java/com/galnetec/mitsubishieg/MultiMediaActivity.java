/*
 * Shows a two-page pager for photos and videos, with a toggle button for each page. Button taps
 * set index and move the pager, and onPageSelected then swaps the two button images so the current
 * page's button shows its selected drawable. The language is applied before the layout is inflated
 * so that resources follow the stored locale.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.adapter.MultiMediaPageAdapter;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class MultiMediaActivity extends Activity implements OnClickListener,
		OnPageChangeListener {
	private ViewPager artViews;
	private ImageView photos, videos;

	/**
	 * 0 means photos and 1 means videos; the pager starts on this page.
	 */
	private int index = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_multimedia);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title))
				.setText(R.string.multimedia);

	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		photos = (ImageView) findViewById(R.id.ImageView_Photos);
		photos.setOnClickListener(this);
		videos = (ImageView) findViewById(R.id.ImageView_Videos);
		videos.setOnClickListener(this);

		artViews = (ViewPager) findViewById(R.id.view_pager);
		artViews.setOnPageChangeListener(this);

		// The adapter supplies the page contents. The button handling here assumes page 0 is
		// photos and page 1 is videos.
		MultiMediaPageAdapter adapter = new MultiMediaPageAdapter(this);
		artViews.setAdapter(adapter);
		artViews.setCurrentItem(index);
	}

	/**
	 * Taps only move the pager. The button images change in onPageSelected when the page change is
	 * reported.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Photos:
			index = 0;
			artViews.setCurrentItem(index);
			break;
		case R.id.ImageView_Videos:
			index = 1;
			artViews.setCurrentItem(index);
			break;
		case R.id.ImageView_Menu:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		index = position;
		// Any position other than 0 or 1 leaves both button images unchanged.
		if (index == 1) {
			videos.setImageResource(R.drawable.videos_selected);
			photos.setImageResource(R.drawable.photos);
		} else if (index == 0) {
			videos.setImageResource(R.drawable.videos);
			photos.setImageResource(R.drawable.photos_selected);
		}
	}

}
