/*
 * Image view that, once it has a drawable with a positive intrinsic width, takes four fifths of
 * the display width minus margin_40 and keeps a 1598:814 width-to-height ratio. Parent measure
 * specs are ignored.
 */
package com.galnetec.mitsubishi.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galnetec.mitsubishieg.R;

public class AspectRatioSpecificationsImageView extends ImageView {

	public AspectRatioSpecificationsImageView(Context context) {
		super(context);
	}

	public AspectRatioSpecificationsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioSpecificationsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// With a 1080-pixel display and margin_40 at 80 pixels, (1080-80)*4/5 gives 800.
			int width = (display.getWidth() - this.getResources().getDimensionPixelSize(R.dimen.margin_40)) * 4 / 5;
			// Continuing the example, 800*814/1598 is 407.5, which integer division truncates to
			// 407.
			int height = width * 814 / 1598;

			setMeasuredDimension(width, height);
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
