/*
 * Downloads the promises list on a background thread and shows it in a FancyCoverFlow through a
 * PromisesAdapter. Each JSON entry becomes a MultimediaItem holding an id and an English and an
 * Arabic image URL. The task shares data and noConnection between doInBackground and publish, and
 * publish runs from onPostExecute on the UI thread.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.galnetec.mitsubishi.adapter.PromisesAdapter;
import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPromisesAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private Activity context;
	private String url = "http://api.example/WebServices.aspx?operation=GetPromises";
	private ProgressBar progress;
	private ArrayList<MultimediaItem> data;
	private FancyCoverFlow list;
	private boolean noConnection;

	public GetPromisesAsyncTask(Activity context,
			ProgressBar progress, FancyCoverFlow list) {
		this.context = context;
		this.progress = progress;
		this.list = list;
		// Starts empty so publish can test its size when no list was downloaded.
		data = new ArrayList<MultimediaItem>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);

				JSONObject obj = new JSONObject(re);
				// Reassigned before parsing; entries added before an exception remain and are
				// displayed.
				data = new ArrayList<MultimediaItem>();
				JSONArray promises = obj.getJSONArray("PromisesList");

				for (int i = 0; i < promises.length(); i++) {
					MultimediaItem p = new MultimediaItem();
					// Every promise item is flagged as video, the same flag the multimedia task
					// sets for its video entries.
					p.setVideo(true);
					p.setId(promises.getJSONObject(i)
							.getInt("Id"));
					p.setThumbnail(promises.getJSONObject(i).getString("Android_2560_1600"));
					// The English image comes from Android_2560_1600 and the Arabic image from
					// ArAndroid_2560_1600.
					p.setThumbnailAR(promises.getJSONObject(i).getString("ArAndroid_2560_1600"));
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
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.noconnection),
					Toast.LENGTH_LONG).show();
		}

		// An empty result leaves the cover flow's current adapter in place.
		if (data.size() > 0) {
			PromisesAdapter adapter = new PromisesAdapter(
					context, data);
			list.setAdapter(adapter);
		}

	}
}
