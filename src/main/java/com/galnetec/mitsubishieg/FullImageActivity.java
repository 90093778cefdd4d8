/*
 * Shows one image, loaded by Universal Image Loader from the URL in the "imurl" intent extra. It
 * is cached in memory and on disk, scaled exactly and given 5-pixel rounded corners, with the
 * launcher icon used as stub, empty-URI and failure image.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galnetec.mitsubishi.util.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class FullImageActivity extends Activity {
	private ImageView image;
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fullimage);
		setMainView();
		
		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		
	}
	void setMainView()
	{
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
		// alpha.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory().showImageOnFail(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showStubImage(R.drawable.ic_launcher)
		.displayer(new RoundedBitmapDisplayer(5)).imageScaleType(ImageScaleType.EXACTLY)
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		image=(ImageView)findViewById(R.id.ImageView_Image);
		// getExtras() must be non-null, so this activity has to be started with the "imurl" extra.
		ImageLoader.getInstance().displayImage(this.getIntent().getExtras().getString("imurl"), image, options);
	}

}
