/*
 * Loads either the interior or the exterior image gallery of one car model into a ViewPager. The
 * interior flag, fixed in the constructor, chooses both the service operation and the JSON list
 * name read from the reply. doInBackground turns each entry into a MultimediaItem holding its id
 * and image URLs at four Android sizes, with Android_2560_1600 also used as the thumbnail. publish
 * hides the progress bar, warns when offline, and sets an InteriorPageAdapter on the pager when
 * any images were parsed.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.adapter.InteriorPageAdapter;
import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInteriorImageAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "";
	private Activity context;
	private ProgressBar progress;
	private ViewPager list;
  private boolean interior;

	// Parsed Array

	private ArrayList<MultimediaItem> data;

	private boolean noConnection;

	public GetInteriorImageAsyncTask(Activity context, ProgressBar progress,
			ViewPager list, int modelid ,boolean interior) {

    // The model id is appended after the base URL is chosen, so both operations receive it as the
    // ModelId query value.
    if(interior)
      url = "http://carapp.example/WebServices.aspx?operation=GetInteriorImage&ModelId=";
    else url ="http://carapp.example/WebServices.aspx?operation=GetExteriorImage&ModelId=";

    url += modelid;
    this.interior = interior;
		this.context = context;
		this.progress = progress;
		this.list = list;
		this.data = new ArrayList<>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);


				JSONObject obj = new JSONObject(re);
				data = new ArrayList<MultimediaItem>();

        JSONArray images ;



				if(interior)
           images = obj.getJSONArray("InteriorImageList");

				else  images = obj.getJSONArray("ExteriorImageList");
				for (int i = 0; i < images.length(); i++) {


					MultimediaItem p = new MultimediaItem();
          p.setId(images.getJSONObject(i).getInt("Id"));

					p.setThumbnail(images.getJSONObject(i).getString(
              "Android_2560_1600"));

					// All four size keys must be present. A missing one throws, ends the loop, and
					// keeps only the images parsed so far.
					p.setAndroid_1024_600(images
              .getJSONObject(i).getString("Android_1024_600"));

          p.setAndroid_1280_800(images
              .getJSONObject(i).getString("Android_1280_800"));

          p.setAndroid_2560_1600(images
              .getJSONObject(i).getString("Android_2560_1600"));

          p.setAndroid_960_640(images
              .getJSONObject(i).getString("Android_960_640"));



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

		// With no images, the pager keeps whatever adapter it already had.
		if (data.size() > 0) {

			list.setAdapter(new InteriorPageAdapter(context, data));
		}
	}

}
