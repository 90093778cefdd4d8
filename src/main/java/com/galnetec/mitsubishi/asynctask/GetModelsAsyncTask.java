/*
 * Loads the catalog of car model categories, each with its models, and hands it to the models
 * screen. doInBackground walks a two-level reply. Each entry of ModelCategoryJsonList becomes a
 * Model with its id and names, and each entry of its ModelList becomes a ModelItem with names,
 * images and main specs. publish hides the progress bar, warns when offline, and calls updateData
 * only when at least one category was parsed.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.ModelsActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetModelsAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=getmodels";
	private ModelsActivity context;
	private ProgressBar progress;

	// Parsed Array

	private ArrayList<Model> data;

	private boolean noConnection;

	public GetModelsAsyncTask(ModelsActivity context, ProgressBar progress) {
		this.context = context;
		this.progress = progress;
		this.data = new ArrayList<Model>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);


				JSONObject obj = new JSONObject(re);
				data = new ArrayList<Model>();

				
				JSONArray categories = obj.getJSONArray("ModelCategoryJsonList");
				for (int i = 0; i < categories.length(); i++) {
					Model p = new Model();
          p.setArModelCategoryName(categories.getJSONObject(i).getString(
              "ArModelCategoryName"));

          p.setModelCategoryID(categories.getJSONObject(i).getInt(
              "ModelCategoryID"));

          p.setModelCategoryName(categories.getJSONObject(i).getString(
              "ModelCategoryName"));


          JSONArray models = categories.getJSONObject(i).getJSONArray(
              "ModelList");
          // Each category gets its own fresh list, so models never carry over between categories.
          // A category with an empty ModelList gets an empty list rather than none.
          ArrayList<ModelItem> mitems = new ArrayList<>();
          for (int k = 0; k < models.length(); k++) {
            ModelItem item = new ModelItem();
            item.setArModelImage(models.getJSONObject(k).getString(
                "ArModelImage"));

            item.setArModelName(models.getJSONObject(k).getString(
                "ArModelName"));
            item.setCategoryId(models.getJSONObject(k).getInt(
                "CategoryId"));
            item.setId(models.getJSONObject(k).getInt(
                "Id"));
            item.setMainSpecs(models.getJSONObject(k).getString(
                "MainSpecs"));
            item.setModelImage(models.getJSONObject(k).getString(
                "ModelImage"));
            item.setModelName(models.getJSONObject(k).getString(
                "ModelName"));
            // The main image comes from the MainImageIPad key. Like every key here it must be
            // present, or the exception ends parsing and only the categories added before it
            // remain.
            item.setMainImage(models.getJSONObject(k).getString(
                    "MainImageIPad"));

            mitems.add(item);

          }
          p.setModels(mitems);


					// A category is added only after all its models parse, so data never holds a
					// partly built category.
					data.add(p);

				}

			} else {
				noConnection = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		publish();
	}

	@Override
	protected void onPostExecute(Void result) {
		publish();
	}

	private void publish() {
		progress.setVisibility(View.GONE);
		if (noConnection) {
			Toast.makeText(context,
					context.getResources().getString(R.string.noconnection),
					Toast.LENGTH_LONG).show();
		}

		if (data.size() > 0) {
      context.updateData(data);
		}

	}

}
