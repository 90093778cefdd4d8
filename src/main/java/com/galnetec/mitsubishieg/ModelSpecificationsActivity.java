/*
 * Shows the specifications screen for the model stored in the application's selectedModel. It
 * picks one of six layouts by model id, fills the header and model name in Arabic or English
 * according to the "isarabic" preference, and loads the main specification image. It then starts a
 * GetModelsSpecificationsAsyncTask with the progress bar and the model id. Tapping thumbnail 1 to
 * 4 sets index, and updateImage reveals the matching full-view frame with its image; each hide
 * button collapses its own frame. updateImage reads from the public data list, so taps do nothing
 * until that list has entries.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetModelsSpecificationsAsyncTask;
import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.model.News;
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

public class ModelSpecificationsActivity extends Activity implements
		OnClickListener {
	/**
	 * Full-view overlays, one per thumbnail. updateImage makes one of them visible, and the
	 * matching hide button sets it back to GONE.
	 */
	FrameLayout specificationslayout1, specificationslayout2,
			specificationslayout3, specificationslayout4;
	ProgressBar progress;
	ModelItem model;
	/**
	 * Entries are read by position in updateImage. Nothing in this class adds to the list, so it
	 * is filled from outside through this public field.
	 */
	public ArrayList<News> data = new ArrayList<News>();
	ImageView image1, image2, image3, image4;
	/**
	 * Position 0 to 3 of the last tapped thumbnail. It selects both the overlay frame and the
	 * entry in data.
	 */
	private int index = 0;
	/**
	 * Built once in setMainView and reused for the main image and every full-size image, so
	 * updateImage depends on setMainView having run.
	 */
	private DisplayImageOptions options;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();

		// Read from the application object before the layout choice below; a null value would
		// throw at getId().
		model = ((MitsubishiApp) getApplication()).selectedModel;

		// Model ids select the layout: 7 gives v2, 10, 12 and 14 give v3, 3 and 15 give v4, 16
		// gives v5, 17 gives v6, and any other id gets the default layout. Each layout must
		// contain every view id looked up in setHeader and setMainView.
		if (model.getId() == 7) {
			setContentView(R.layout.activity_model_specifications_v2);
		} else if (model.getId() == 10 || model.getId() == 12 || model.getId() == 14) {
			setContentView(R.layout.activity_model_specifications_v3);
		} else if (model.getId() == 15 || model.getId() == 3) {
			setContentView(R.layout.activity_model_specifications_v4);
		} else if (model.getId() == 16) {
			setContentView(R.layout.activity_model_specifications_v5);
		} else if (model.getId() == 17) {
			setContentView(R.layout.activity_model_specifications_v6);
		} else {
			setContentView(R.layout.activity_model_specifications);
		}

		// These run after setContentView because both look up views in the layout just chosen.
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);

		// Overrides the typeface FontUtil gave this view, so the model name uses the English face
		// in either language.
		TextView title2 = (TextView) findViewById(R.id.TextView_Title2);
		title2.setTypeface(FontUtil.getEnglishTypeFace(getBaseContext()));
	}

	private void setLanguage() {
		// Falls back to "en" when no language is stored. Updating the base context's resources
		// makes later string lookups and layout inflation use this locale, which is why
		// setLanguage runs before setContentView.
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

	}

	void setHeader() {
		TextView title1 = (TextView) findViewById(R.id.TextView_Title1);
		TextView title2 = (TextView) findViewById(R.id.TextView_Title2);
		TextView title3 = (TextView) findViewById(R.id.TextView_Title3);

		MitsubishiApp app = (MitsubishiApp) getApplication();

		// When "isarabic" is true the Arabic names are used. The third title is a string resource,
		// so it already follows the locale set in setLanguage.
		boolean arabic = DataUtil.getData(this, "isarabic", false);
		if (arabic) {
			title1.setText(app.selectedParentModel.getArModelCategoryName());
			title2.setText(app.selectedModel.getArModelName());
			title3.setText(getResources().getString(R.string.specifications));

		} else {
			title1.setText(app.selectedParentModel.getModelCategoryName());
			title2.setText(app.selectedModel.getModelName());
			title3.setText(getResources().getString(R.string.specifications));

		}
		// Tapping the model name closes only this screen.
		title2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Tapping the category name also finishes the currentModelActivity held by the
		// application, so two screens close together. That field must be non-null, or this
		// listener throws.
		title1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MitsubishiApp) getApplication()).currentModelActivity
						.finish();
				finish();

			}
		});
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		findViewById(R.id.ImageView_Specifications1).setOnClickListener(this);
		findViewById(R.id.ImageView_Specifications2).setOnClickListener(this);
		findViewById(R.id.ImageView_Specifications3).setOnClickListener(this);
		findViewById(R.id.ImageView_Specifications4).setOnClickListener(this);

		findViewById(R.id.ImageView_Hide1).setOnClickListener(this);
		findViewById(R.id.ImageView_Hide2).setOnClickListener(this);
		findViewById(R.id.ImageView_Hide3).setOnClickListener(this);
		findViewById(R.id.ImageView_Hide4).setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.ImageView_FullSpecifications1);
		image2 = (ImageView) findViewById(R.id.ImageView_FullSpecifications2);
		image3 = (ImageView) findViewById(R.id.ImageView_FullSpecifications3);
		image4 = (ImageView) findViewById(R.id.ImageView_FullSpecifications4);

		specificationslayout1 = (FrameLayout) findViewById(R.id.FrameLayout_FullView1);
		specificationslayout2 = (FrameLayout) findViewById(R.id.FrameLayout_FullView2);
		specificationslayout3 = (FrameLayout) findViewById(R.id.FrameLayout_FullView3);
		specificationslayout4 = (FrameLayout) findViewById(R.id.FrameLayout_FullView4);

		// Images are cached in memory and on disk, drawn with 5-pixel rounded corners, scaled
		// exactly to the view, and decoded as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.displayer(new RoundedBitmapDisplayer(5))
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageView mainimage = (ImageView) findViewById(R.id.ImageView_Specifications);
		ImageLoader.getInstance().displayImage(model.getMainSpecs(), mainimage,
				options);

		progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		// Starts hidden. Both the async task below and the image listener in updateImage receive
		// this same bar.
		progress.setVisibility(View.GONE);

		TextView namemodel = (TextView) findViewById(R.id.TextView_ModelName);

		boolean arabic = DataUtil.getData(this, "isarabic", false);

		if (arabic) {
			namemodel.setText(model.getArModelName());
		} else {
			namemodel.setText(model.getModelName());
		}

		// Loads this model's specifications in the background, using the same progress bar.
		new GetModelsSpecificationsAsyncTask(this, progress, model.getId())
				.execute();

	}

	@Override
	public void onClick(View v) {
		// A thumbnail sets index to 0 to 3 and calls updateImage, and a hide button collapses its
		// own frame. The menu button opens MenuActivity with CLEAR_TOP, which removes the
		// activities above an existing MenuActivity in the task.
		switch (v.getId()) {
		case R.id.ImageView_Specifications1:
			index = 0;
			updateImage();
			break;
		case R.id.ImageView_Specifications2:
			index = 1;
			updateImage();
			break;
		case R.id.ImageView_Specifications3:
			index = 2;
			updateImage();
			break;
		case R.id.ImageView_Specifications4:
			index = 3;
			updateImage();
			break;

		case R.id.ImageView_Hide1:
			specificationslayout1.setVisibility(View.GONE);
			break;
		case R.id.ImageView_Hide2:
			specificationslayout2.setVisibility(View.GONE);
			break;
		case R.id.ImageView_Hide3:
			specificationslayout3.setVisibility(View.GONE);
			break;
		case R.id.ImageView_Hide4:
			specificationslayout4.setVisibility(View.GONE);
			break;
		case R.id.ImageView_Menu: {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.TextView_Back:
			finish();
			break;
		}

	}

	public void updateImage() {
		// Does nothing while data is empty or too short for the tapped index. For example, with 2
		// entries a tap on the third thumbnail (index 2) is ignored.
		if (data.size() > 0 && index < data.size()) {
			FrameLayout specificationslayout;
			// Index 3, or any higher value, falls through to the fourth frame and image. The guard
			// above keeps index below data.size().
			if (index == 0)
				specificationslayout = specificationslayout1;
			else if (index == 1)
				specificationslayout = specificationslayout2;
			else if (index == 2)
				specificationslayout = specificationslayout3;
			else
				specificationslayout = specificationslayout4;

			ImageView image;
			if (index == 0)
				image = image1;
			else if (index == 1)
				image = image2;
			else if (index == 2)
				image = image3;
			else
				image = image4;
			specificationslayout.setVisibility(View.VISIBLE);
			// The shared progress bar is shown while the image loads and hidden on success or
			// failure. A cancelled load leaves the bar as it is.
			ImageLoader.getInstance().displayImage(data.get(index).getImage(),
					image, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progress.setVisibility(View.VISIBLE);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							progress.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progress.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}

	}
}
