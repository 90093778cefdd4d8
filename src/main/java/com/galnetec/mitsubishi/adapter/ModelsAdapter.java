/*
 * List adapter over ModelItem. Each row inflates item_model and loads getArModelImage() or
 * getModelImage(), depending on the "isarabic" flag read at bind time. Tapping a row stores the
 * item in MitsubishiApp.selectedModel and then starts ModelActivity, passing the choice through
 * application state rather than Intent extras. ModelsPageAdapter also calls getView directly to
 * fill a scrolling row.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.MitsubishiApp;
import com.galnetec.mitsubishieg.ModelActivity;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ModelsAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<ModelItem> items;
	private DisplayImageOptions options;

	public ModelsAdapter(Activity context, ArrayList<ModelItem> items) {
		this.context = context;
		this.items = items;
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		// BitmapFactory rounds a sample size down to a power of two, so 6 acts as 4 and a 1200 px
		// wide image decodes 300 px wide. No fallback image is set here.
		resizeOptions.inSampleSize = 6;
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(resizeOptions).build();
	}

	/**
	 * Returns the adapter's own list reference, not a copy.
	 */
	public ArrayList<ModelItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int p) {
		return items.get(p);
	}

	@Override
	public long getItemId(int p) {
		// The id is just the position, so it changes if the list is reordered.
		return p;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a fresh row. ModelsPageAdapter passes
		// null anyway.
		final View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_model, parent, false);

		ImageView image = (ImageView) view.findViewById(R.id.ImageView_Model);
		if (DataUtil.getData(context, "isarabic", false))
			ImageLoader
					.getInstance()
					.displayImage(
							items.get(position).getArModelImage(),
							image,
							options);
		else
			ImageLoader.getInstance().displayImage(
					items.get(position).getModelImage(), image, options);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MitsubishiApp) context.getApplication()).selectedModel = items
						.get(position);
				context.startActivity(new Intent(context, ModelActivity.class));
			}

		});
		FontUtil.setTypeFace((ViewGroup) view, context);

		return view;
	}
}
