/*
 * Application object that exists before any screen. It initializes the shared ImageLoader once and
 * exposes public fields that screens use to pass lists, the selected model and references to one
 * another.
 */
package com.galnetec.mitsubishieg;

import android.app.Application;

import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.model.Quiz;
import com.galnetec.mitsubishi.model.Vehicle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Holds state shared between screens. Each field is null until some screen sets it.
 */
public class MitsubishiApp extends Application {

	public ArrayList<Quiz> salesquestioner;
	public ArrayList<Quiz> servicequestioner;
	public ArrayList<Vehicle> avilableVehicles;
	public ArrayList<Vehicle> periodicVehicles;
	public ModelItem selectedModel;
	public Model selectedParentModel;
	public ModelsActivity currentModelsActivity;
	public ModelActivity currentModelActivity;
	public AfterSalesActivity afterSalesActivity;
	public MenuActivity menuactivity;


	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext()).discCacheFileCount(100).build();
			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
		}

	}

}
