/*
 * Stand-in for FancyCoverFlow (served by no package registry): a horizontal row that shows every
 * view of its adapter, without the cover-flow effect.
 */
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FancyCoverFlow extends LinearLayout {

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FancyCoverFlowAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
