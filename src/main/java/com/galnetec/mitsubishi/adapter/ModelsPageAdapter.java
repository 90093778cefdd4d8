/*
 * Builds one ViewPager page per Model category. Each page inflates page_model and fills its
 * HorizontalScrollView with one row of that category's models. The row is produced by calling
 * ModelsAdapter.getView for every index and adding each result to a horizontal LinearLayout, so
 * all model views are built up front without recycling. Pages are added and removed by hand, and
 * POSITION_NONE rebuilds them on every data change.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

public class ModelsPageAdapter extends PagerAdapter {

	public Activity context;
	private ArrayList<Model> items;

	public ModelsPageAdapter(Activity context, ArrayList<Model> items) {
		this.context = context;
		this.items = items;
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
				R.layout.page_model, (ViewGroup) view, false);

		HorizontalScrollView scrollview = (HorizontalScrollView) viewGroup
				.findViewById(R.id.HorizontalScrollView_Models);
		// Replaces the inflated params: full width, height wrapping the row.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollview.setLayoutParams(lp);
		// A HorizontalScrollView holds a single child, so all model views go into this one
		// LinearLayout.
		LinearLayout topLinearLayout = new LinearLayout(context);
		topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Lay out every model of this category in one horizontal row
		ModelsAdapter adapter = new ModelsAdapter(context, items.get(position)
				.getModels());
		// For n models this builds n views at once. An empty category gives an empty row.
		for (int i = 0; i < items.get(position).getModels().size(); i++) {

			// Passing the LinearLayout as parent lets inflate produce params suited to it. The row
			// is not attached by inflate, so addView is needed.
			topLinearLayout.addView(adapter.getView(i, null, topLinearLayout));
		}
		scrollview.addView(topLinearLayout);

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
