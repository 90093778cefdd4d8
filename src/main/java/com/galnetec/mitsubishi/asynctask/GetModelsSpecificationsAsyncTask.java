/*
 * Loads the specification images of one car model and stores them on the specifications activity.
 * doInBackground reads SpecsImageList and, for each entry, keeps its id and the Android_2560_1600
 * image URL in the user's language, in a News object. publish hides the progress bar, warns when
 * offline, and assigns the list to the activity's data field.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.ModelSpecificationsActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetModelsSpecificationsAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=GetSpecsImage&ModelId=";
	private ModelSpecificationsActivity context;
	private ProgressBar progress;

	// Parsed Array

	private ArrayList<News> data;

	private boolean noConnection;

	public GetModelsSpecificationsAsyncTask(ModelSpecificationsActivity context,
			ProgressBar progress, int modelid) {
		url += modelid;
		this.context = context;
		this.progress = progress;
		this.data = new ArrayList<>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);


				JSONObject obj = new JSONObject(re);
				data = new ArrayList<News>();


				JSONArray images = obj.getJSONArray("SpecsImageList");
				// The language is read once before the loop, so every image in one load comes from
				// the same language key.
				boolean arabic = DataUtil.getData(context, "isarabic", false);
				for (int i = 0; i < images.length(); i++) {
					News p = new News();
          p.setId(images.getJSONObject(i).getInt("Id"));

					if (arabic) {
						p.setImage(images.getJSONObject(i).getString(
                "Ar_Android_2560_1600"));
					} else {
						p.setImage(images.getJSONObject(i)
								.getString("Android_2560_1600"));
					}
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

		// Only a non-empty list is assigned. This method does nothing to the activity beyond
		// setting the field.
		if (data.size() > 0) {
			context.data = data;
		}

	}

}
