/*
 * Loads the list of mileages at which periodic maintenance is offered and passes it to the
 * maintenance screen. doInBackground expects a bare JSON array of objects and collects the Millage
 * text from each. publish hides the progress bar, warns when there is no connection, and calls the
 * activity's updateData only when the list is not empty.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.PeriodicMaintenanceActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetMillageAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=getperiodicmillages";
	private PeriodicMaintenanceActivity context;
	private ProgressBar progress;

	// Parsed Array

	private ArrayList<String> data;

	private boolean noConnection;

	public GetMillageAsyncTask(PeriodicMaintenanceActivity context, ProgressBar progress) {
		this.context = context;
		this.progress = progress;
		this.data = new ArrayList<>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);



				data = new ArrayList<String>();


				JSONArray millages = new JSONArray(re);

				for (int i = 0; i < millages.length(); i++) {


					// The value is read as text, so a numeric Millage such as 10000 arrives as the
					// string "10000".
					String p = millages.getJSONObject(i).getString("Millage");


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

		// An empty list, whether from a failure or an empty reply, is never passed on.
		if (data.size() > 0) {
      context.updateData(data);
		}

	}

}
