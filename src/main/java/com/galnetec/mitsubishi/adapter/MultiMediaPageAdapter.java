/*
 * Builds each page from one layout and starts a load task for that page's cover flow and progress
 * bar. It returns the page view itself as the pager's key object, which is why isViewFromObject
 * compares by identity. Pages are added to and removed from the pager by hand, and the font helper
 * runs on each page after it is attached.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galnetec.mitsubishi.asynctask.GetMultiMediaAsyncTask_old;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;
import com.pelrora.components.ui.containers.FeatureCoverFlow;

/**
 * Two-page pager where page 0 shows photos and page 1 videos, each in its own cover flow that a
 * load task fills when the page is built.
 */
public class MultiMediaPageAdapter extends PagerAdapter {
	public Activity context;

	public MultiMediaPageAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View parent, int position) {
		ViewGroup page = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.page_multimedia, (ViewGroup) parent, false);
		ProgressBar progress = (ProgressBar) page.findViewById(R.id.ProgressBar_Media);
		FeatureCoverFlow coverFlow = (FeatureCoverFlow) page.findViewById(R.id.coverflow);
		// The flag is true only at position 1, so position 0 passes false.
		new GetMultiMediaAsyncTask_old(context, progress, coverFlow, position == 1).execute();
		((ViewPager) parent).addView(page);
		FontUtil.setTypeFace(page, context);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
