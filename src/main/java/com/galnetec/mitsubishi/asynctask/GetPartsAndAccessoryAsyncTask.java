/*
 * Fetches parts and accessories from a web service on a background thread, mapping each JSON entry
 * to a PartsAndAccessory with English and Arabic name and description plus an image URL.
 * doInBackground fills data, or sets noConnection when the connectivity check fails. onPostExecute
 * then calls publish on the UI thread, which hides the progress bar, shows a toast on no
 * connection, and attaches a PartsAndAccessoryAdapter when at least one item was parsed.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.adapter.PartsAndAccessoryAdapter;
import com.galnetec.mitsubishi.model.PartsAndAccessory;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPartsAndAccessoryAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private Activity context;
	private String url = "http://api.example/WebServices.aspx?operation=PartsAndAccessory";
	private ProgressBar progress;
	private ArrayList<PartsAndAccessory> data;
	private ListView list;
	private boolean noConnection;

	public GetPartsAndAccessoryAsyncTask(Activity context,
			ProgressBar progress, ListView list) {
		this.context = context;
		this.progress = progress;
		this.list = list;
		// Initialized here so publish never sees null, even when the background step is skipped or
		// throws before reassigning it.
		data = new ArrayList<PartsAndAccessory>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);

				JSONObject obj = new JSONObject(re);
				// A fresh list is assigned before the loop, so a failure on entry n still leaves
				// entries 0 to n-1 for publish to show.
				data = new ArrayList<PartsAndAccessory>();
				JSONArray parts = obj
						.getJSONArray("PartsAndAccessoryList");

				for (int i = 0; i < parts.length(); i++) {
					PartsAndAccessory p = new PartsAndAccessory();
					p.setId(parts.getJSONObject(i)
							.getInt("Id"));
					p.setArDescription(parts.getJSONObject(i)
							.getString("ArDescription"));
					p.setArName(parts.getJSONObject(i)
							.getString("ArName"));
					p.setDescription(parts.getJSONObject(i)
							.getString("Description"));
					// The image URL is taken from the Android_2560_1600 key.
					p.setImageurl(parts.getJSONObject(i)
							.getString("Android_2560_1600"));
					p.setName(parts.getJSONObject(i)
							.getString("Name"));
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

		// With no items the ListView keeps its current adapter; only the toast and the hidden
		// progress bar signal the outcome.
		if (data.size() > 0) {
			PartsAndAccessoryAdapter adapter = new PartsAndAccessoryAdapter(
					context, data);
			list.setAdapter(adapter);
		}

	}
}
