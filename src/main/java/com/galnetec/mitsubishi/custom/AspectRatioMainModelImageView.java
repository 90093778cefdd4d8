/*
 * Image view that, once it has a drawable with a positive intrinsic width, sizes itself to the
 * full display width at a 1024:768 ratio, ignoring the parent's measure specs.
 */
package com.galnetec.mitsubishi.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class AspectRatioMainModelImageView extends ImageView {

	public AspectRatioMainModelImageView(Context context) {
		super(context);
	}

	public AspectRatioMainModelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioMainModelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// full screen width with a 1024x768 aspect ratio
			int width = display.getWidth();
			// Multiplying before dividing keeps integer precision. For example, a width of 1080
			// gives 1080*768/1024 = 810.
			int height = width * 768 / 1024;

			setMeasuredDimension(width, height);
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
