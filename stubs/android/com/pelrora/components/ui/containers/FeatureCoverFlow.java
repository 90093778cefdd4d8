/*
 * Stand-in for the FeatureCoverFlow container (served by no package registry): a horizontal row
 * that shows every view of its adapter at the cover size it is given, without the 3D effect.
 */
package com.pelrora.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class FeatureCoverFlow extends LinearLayout {

	private int coverWidth, coverHeight;

	public FeatureCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCoverWidth(int width) {
		coverWidth = width;
	}

	public void setCoverHeight(int height) {
		coverHeight = height;
	}

	/** The stand-in draws no reflections, so there is nothing to fade. */
	public void setReflectionOpacity(int opacity) {
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View cover = adapter.getView(i, null, this);
			addView(cover, new LayoutParams(coverWidth, coverHeight));
		}
	}
}
