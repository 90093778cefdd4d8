/*
 * Uploads one image selected by URI in the background, then dismisses the caller's progress
 * dialog. The upload is delegated to ImageUploadUtility.uploadSingleImage, and any non-null return
 * counts as success. publish shows a toast only for a missing connection or a failed upload.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

public class UploadSelectedImageAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private ProgressDialog progress;
	private boolean done;
	private boolean noConnection;
	private Uri imageurl;
	private String imagename;

	public UploadSelectedImageAsyncTask(Activity context, ProgressDialog progress, Uri uri, String name) {

		this.context = context;
		this.progress = progress;

		this.imageurl = uri;
		this.imagename = name;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {

			if (ConnectionUtil.hasConnection(context)) {
				// A null result or a thrown exception leaves done false, which publish reports as
				// an error.
				done = new ImageUploadUtility().uploadSingleImage(imageurl, context, imagename) != null;
			} else
				this.noConnection = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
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
		progress.dismiss();

		// On success only the progress dialog is dismissed, and no message is shown.
		if (noConnection)
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		else if (!done)
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();
	}
}
