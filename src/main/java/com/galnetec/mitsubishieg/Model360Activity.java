/*
 * Shows a 360 view of the selected model as a sequence of images stepped through with Next and
 * Previous. It reads the selected model and its parent category from the shared MitsubishiApp and
 * starts Get360ImagesAsyncTask with the model's id and the progress bar. onClick steps through the
 * public data list, wrapping at both ends. Each step loads the item's thumbnail through the shared
 * ImageLoader, showing the progress bar while it loads and revealing MainView once loading
 * finishes or fails.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.Get360ImagesAsyncTask;
import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Locale;

public class Model360Activity extends Activity implements View.OnClickListener {

	ModelItem model;
	ImageView image;
	/**
	 * Position in data, kept within 0..size-1 by the wrap logic in onClick.
	 */
	private int index = 0;
	ProgressBar progress;
	private DisplayImageOptions options;
	/**
	 * Public list of 360 frames read by onClick and updateImage. It must be non-null and non-empty
	 * before Next or Previous is pressed.
	 */
	public ArrayList<MultimediaItem> data;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_model_360);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);

		// Set after FontUtil so that the model name's English typeface is not overwritten by the
		// font applied to the whole window.
		TextView title = (TextView) findViewById(R.id.TextView_Title2);
		title.setTypeface(FontUtil.getEnglishTypeFace(getBaseContext()));

	}

	@SuppressWarnings("deprecation")
	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Requires selectedParentModel and selectedModel to be set in MitsubishiApp. Tapping the model
	 * name closes only this screen. Tapping the category also finishes currentModelActivity, so
	 * both screens close together.
	 */
	void setHeader() {
		TextView title1 = (TextView) findViewById(R.id.TextView_Title1);
		TextView title2 = (TextView) findViewById(R.id.TextView_Title2);
		TextView title3 = (TextView) findViewById(R.id.TextView_Title3);
		MitsubishiApp app = (MitsubishiApp) getApplication();

		if (DataUtil.getData(this, "isarabic", false)) {
			title1.setText(app.selectedParentModel.getArModelCategoryName());
			title2.setText(app.selectedModel.getArModelName());
			title3.setText(getResources().getString(R.string.car360));
		} else {
			title1.setText(app.selectedParentModel.getModelCategoryName());
			title2.setText(app.selectedModel.getModelName());
			title3.setText(getResources().getString(R.string.car360));
		}

		title2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((MitsubishiApp) getApplication()).currentModelActivity.finish();
				finish();
			}
		});

	}

	void setMainView() {

		model = ((MitsubishiApp) getApplication()).selectedModel;

		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);

		findViewById(R.id.ImageView_Next).setOnClickListener(this);
		findViewById(R.id.ImageView_Previous).setOnClickListener(this);

		image = (ImageView) findViewById(R.id.ImageView_360);
		progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		progress.setVisibility(View.GONE);
		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		// inSampleSize 2 decodes each image at half width and half height, which is a quarter of
		// the pixels. RGB_565 then stores two bytes per pixel.
		resizeOptions.inSampleSize = 2;

		resizeOptions.inScaled = true;
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(5))
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(resizeOptions)

				.build();

		// The progress bar starts hidden and is handed to the task along with the model id.
		new Get360ImagesAsyncTask(this, progress, model.getId())
				.execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ImageView_Next:

			// Wrap example with 5 frames: Next from index 4 gives 5, which equals size, so index
			// resets to 0. Previous from 0 gives -1, so index becomes 4.
			index++;
			if (index == data.size()) {
				index = 0;
			}
			updateImage();

			break;

		case R.id.ImageView_Previous:

			index--;
			if (index == -1) {
				index = data.size() - 1;
			}
			updateImage();
			break;

		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP returns to a menu already in the task by finishing the screens stacked
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();

			break;
		default:
			break;
		}

	}

	public void updateImage() {

		ImageLoader.getInstance().displayImage(data.get(index).getThumbnail(),
				image, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						progress.setVisibility(View.GONE);
						findViewById(R.id.MainView)
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progress.setVisibility(View.GONE);
						findViewById(R.id.MainView)
								.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

	}

}
