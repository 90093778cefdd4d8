/*
 * List adapter that produces one title view per Model category, showing getArModelCategoryName()
 * or getModelCategoryName() depending on the "isarabic" flag. With the same list, index i labels
 * the page ModelsPageAdapter builds at index i.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

public class ModelsPageIndicatorAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<Model> items;

	public ModelsPageIndicatorAdapter(Activity context, ArrayList<Model> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<Model> getItems() {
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
		// The id equals the position.
		return p;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new title view.
		final ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_modelindicator, parent, false);

		TextView textView = (TextView) view.findViewById(R.id.TextView_Title);
		// The flag is read on every bind and defaults to false, which picks the non-Arabic name.
		if (DataUtil.getData(context, "isarabic", false))
			textView.setText(items.get(position).getArModelCategoryName());
		else
		textView.setText(items.get(position).getModelCategoryName());

		FontUtil.setTypeFace(view, context);

		return view;
	}
}
