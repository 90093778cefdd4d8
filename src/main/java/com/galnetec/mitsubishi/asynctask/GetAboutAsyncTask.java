/*
 * Fetches the app's about text and shows it in the given TextView in the user's language.
 * doInBackground reads the About object of the reply and keeps both its English and Arabic
 * content. publish hides the progress bar and warns when there is no connection. It then picks the
 * content to show from the isarabic preference, defaulting to English.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.About;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.R;

import org.json.JSONObject;

public class GetAboutAsyncTask extends AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=GetAbout";
	private Activity context;
	private ProgressBar progress;

	private About data;

	private boolean noConnection;
private TextView aboutTextView;
	public GetAboutAsyncTask(Activity context, ProgressBar progress,TextView aboutTextView) {
		this.context = context;
		this.progress = progress;
		this.aboutTextView = aboutTextView;

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);

				JSONObject about = new JSONObject(re)
						.getJSONObject("About");

				// data stays null until the About object is read. If the request or parsing fails
				// before this point, publish leaves the text view alone.
				data = new About();

					data.setContent(about
                .getString("Content"));

          data.setArContent(about
							.getString("ArContent"));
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

		if (data!=null) {
      // The preference is read at display time, so a language change made while the request ran
      // takes effect.
      if(DataUtil.getData(context,"isarabic",false)){
        aboutTextView.setText(data.getArContent());
      }else{
        aboutTextView.setText(data.getContent());
      }

		}
	}

}
