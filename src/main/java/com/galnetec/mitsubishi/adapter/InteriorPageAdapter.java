/*
 * Builds one ViewPager page per MultimediaItem, inflating item_modelinterior and loading the
 * item's getAndroidImage(context) URL into its image view. The display options are built once and
 * shared by all pages. There is no progress bar, no click handling and no language switch. Pages
 * are added and removed by hand, and POSITION_NONE rebuilds them all whenever the data set
 * changes.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class InteriorPageAdapter extends PagerAdapter {

	public Activity context;
	private ArrayList<MultimediaItem> items;
	private DisplayImageOptions options;

	public InteriorPageAdapter(Activity context, ArrayList<MultimediaItem> items) {
		this.context = context;
		this.items = items;
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		// inSampleSize 2 gives BitmapFactory's half width and height: 1000x600 becomes 500x300.
		resizeOptions.inSampleSize = 2;
		resizeOptions.inScaled = true;
		// The launcher icon stands in on load failure or an empty URI. Corners are rounded to a 5
		// px radius and pixels use 2-byte RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(5))
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(resizeOptions).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final View view, final int position) {
		final LayoutInflater inflater = LayoutInflater
				.from(view.getContext());

		final ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.item_modelinterior, (ViewGroup) view, false);

		final ImageView image = (ImageView) viewGroup
				.findViewById(R.id.ImageView_Model);
		// No listener is given, so nothing tracks progress or failure beyond the fallback image.
		ImageLoader.getInstance().displayImage(
				items.get(position).getAndroidImage(context), image, options);

		((ViewPager) view).addView(viewGroup);
		FontUtil.setTypeFace(viewGroup, context);
		return viewGroup;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

}
