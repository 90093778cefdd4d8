/*
 * Loads the 360-degree image list for one car model and gives it to the viewing activity.
 * doInBackground downloads the reply and builds one MultimediaItem per entry, keeping only its id
 * and the Android_2560_1600 URL as the thumbnail. publish hides the progress bar and reports a
 * missing connection. When any items were parsed, it stores them in the activity's data field and
 * calls updateImage.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.Model360Activity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get360ImagesAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=Get360Images&ModelId=";
	private Model360Activity context;
	private ProgressBar progress;

	// Parsed Array

	private ArrayList<MultimediaItem> data;

	private boolean noConnection;

	public Get360ImagesAsyncTask(Model360Activity context,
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
				// Replacing the list here means a reply that fails part way through leaves only
				// the items parsed before the failure.
				data = new ArrayList<MultimediaItem>();


				JSONArray images = obj.getJSONArray("C360ImagesList");
				for (int i = 0; i < images.length(); i++) {
					MultimediaItem p = new MultimediaItem();
          p.setId(images.getJSONObject(i).getInt("Id"));

					p.setThumbnail(images.getJSONObject(i).getString(
              "Android_2560_1600"));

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

		// An empty list leaves the activity untouched, whether it comes from no connection, a
		// parse failure or an empty reply.
		if (data.size() > 0) {
			context.data = data;


      context.updateImage();
		}

	}

}
