/*
 * Builds one ViewPager page per News item, each showing that item's image through Universal Image
 * Loader with display options built once in the constructor and shared by every page. The
 * "isarabic" flag from DataUtil picks getArImage() or getImage() when a page is built. One
 * ProgressBar passed in from outside is shown when a load starts and hidden when it fails or
 * completes. Tapping the image starts FullImageActivity with the chosen URL under the "imurl"
 * extra. Pages are added to and removed from the pager by hand, and getItemPosition forces a full
 * rebuild on every notifyDataSetChanged.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.FullImageActivity;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class GalleryPageAdapter extends PagerAdapter {

	public Activity context;
	private ArrayList<News> items;
	/**
	 * Shared by every page, so whichever load callback fires last decides whether it is visible.
	 */
	private ProgressBar progress;
	private DisplayImageOptions options;

	public GalleryPageAdapter(Activity context, ArrayList<News> items,
			ProgressBar progress) {
		this.context = context;
		this.items = items;
		this.progress = progress;
		// BitmapFactory returns half width and height for inSampleSize 2, so a 1200x800 source
		// decodes to 600x400, a quarter of the pixels.
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		resizeOptions.inSampleSize = 2;
		resizeOptions.inScaled = true;
		// Caches in memory and on disc and uses the launcher icon on failure or an empty URI.
		// Corners are rounded with a 5 px radius. RGB_565 stores 2 bytes per pixel instead of 4
		// and drops alpha.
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
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(final View view, final int position) {
		final LayoutInflater inflater = LayoutInflater
				.from(view.getContext());

		// attachToRoot is false because the page is added by hand below. Attaching here as well
		// would add the view twice and throw.
		final ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.item_promotion, (ViewGroup) view, false);

		final ImageView image = (ImageView) viewGroup
				.findViewById(R.id.ImageView_Promotion);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, FullImageActivity.class);
				// The flag is read again at tap time, so the URL follows the language setting in
				// force when the user taps.
				i.putExtra("imurl", DataUtil.getData(context, "isarabic", false) ? items.get(position).getArImage()
						: items.get(position).getImage());
				context.startActivity(i);
			}

		});
		// The language flag is read for each page (and again on a tap) and defaults to false, which
		// picks getImage().
		boolean arabic = DataUtil.getData(context, "isarabic",
				false);
		if (arabic)
			ImageLoader.getInstance().displayImage(
					items.get(position).getArImage(), image, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
		else
			ImageLoader.getInstance().displayImage(
					items.get(position).getImage(), image, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});

		((ViewPager) view).addView(viewGroup);
		// Runs after the page is in the pager and before it is returned as the key.
		FontUtil.setTypeFace(viewGroup, context);
		return viewGroup;

	}

	/**
	 * object is the view instantiateItem returned, so it can be removed directly.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
		// so list or language changes show up. Images are reloaded each time, though caching can
		// serve them.
		return POSITION_NONE;
	}

}
