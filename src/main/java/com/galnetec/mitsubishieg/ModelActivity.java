/*
 * Loads the selected model's main image and routes each tile to its detail screen. Interior and
 * exterior share InteriorModelActivity and are told apart by the boolean "interior" extra.
 * setHeader and setMainView read selectedModel and selectedParentModel from MitsubishiApp, so both
 * must be set before this screen starts.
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
import android.widget.TextView;

import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Locale;

/**
 * Overview of the selected model, with links to 360, specifications, interior and exterior. It
 * registers as currentModelActivity so the 360, interior, exterior and specifications screens can
 * close it.
 */
public class ModelActivity extends Activity implements View.OnClickListener {

	ModelItem model;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_model);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);

		// Set after FontUtil so that the model name keeps the English typeface instead of the one
		// applied to the whole window.
		TextView title = (TextView) findViewById(R.id.TextView_Title3);
		title.setTypeface(FontUtil.getEnglishTypeFace(getBaseContext()));
		((MitsubishiApp) getApplication()).currentModelActivity = this;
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
	 * Fills the category and model name in Arabic or English according to isarabic. Tapping
	 * "models" calls selectFirstItem on currentModelsActivity before finishing, so that field must
	 * already be set. Tapping the category finishes only this screen.
	 */
	void setHeader() {
		TextView title1 = (TextView) findViewById(R.id.TextView_Title1);
		TextView title2 = (TextView) findViewById(R.id.TextView_Title2);
		TextView title3 = (TextView) findViewById(R.id.TextView_Title3);
		MitsubishiApp app = (MitsubishiApp) getApplication();

		if (DataUtil.getData(this, "isarabic", false)) {
			title2.setText(app.selectedParentModel.getArModelCategoryName());
			title3.setText(app.selectedModel.getArModelName());
			title1.setText(getResources().getString(R.string.models));
		} else {
			title2.setText(app.selectedParentModel.getModelCategoryName());
			title3.setText(app.selectedModel.getModelName());
			title1.setText(getResources().getString(R.string.models));
		}
		title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((MitsubishiApp) getApplication()).currentModelsActivity
						.selectFirstItem();
				finish();
			}
		});

		title2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	void setMainView() {

		model = ((MitsubishiApp) getApplication()).selectedModel;

		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);

		findViewById(R.id.ImageView_360).setOnClickListener(this);

		findViewById(R.id.ImageView_Specifications).setOnClickListener(this);
		findViewById(R.id.ImageView_Exterior).setOnClickListener(this);
		findViewById(R.id.ImageView_Interior).setOnClickListener(this);

		BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
		// Decodes at half width and height, a quarter of the pixels, and uses RGB_565 for two
		// bytes per pixel.
		resizeOptions.inSampleSize = 2;

		resizeOptions.inScaled = true;
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(5))
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(resizeOptions)

				.build();

		ImageView image = (ImageView) findViewById(R.id.ImageView_MainModel);
		// Cached in memory and on disc. The launcher icon is shown instead when the URI is empty
		// or loading fails.
		ImageLoader.getInstance().displayImage(model.getMainImage(), image,
				options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ImageView_Interior:

			Intent i = new Intent(this, InteriorModelActivity.class);
			// true opens the interior gallery, and the Exterior case below passes false to the
			// same activity.
			i.putExtra("interior", true);
			startActivity(i);
			break;

		case R.id.ImageView_Exterior:

			Intent i2 = new Intent(this, InteriorModelActivity.class);
			i2.putExtra("interior", false);
			startActivity(i2);
			break;

		case R.id.ImageView_Specifications:

			startActivity(new Intent(this, ModelSpecificationsActivity.class));
			break;

		case R.id.ImageView_360:
			startActivity(new Intent(this, Model360Activity.class));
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

}
