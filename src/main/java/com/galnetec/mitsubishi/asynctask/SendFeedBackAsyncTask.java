/*
 * Sends a feedback message to a web service in the background and reports the result on the UI
 * thread. The constructor URL-encodes the four inputs into a fixed GET URL. doInBackground checks
 * connectivity, downloads the response and reads its boolean "Status" into done, or sets
 * noConnection. publish then dismisses the caller's progress dialog and shows a toast or a
 * confirmation dialog based on those two flags.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SendFeedBackAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private ProgressDialog progress;
	private String url = "http://appservice.example/WebServices.aspx?operation=FeedBack";
	/**
	 * Both flags start false and are set only in doInBackground, which AsyncTask runs before
	 * onPostExecute reads them.
	 */
	private boolean done, noConnection;

	public SendFeedBackAsyncTask(Activity context, ProgressDialog progress,
			String messagetype, String email, String name, String message) {

		this.context = context;
		this.progress = progress;

		// If encoding throws, the raw value is kept and appended as is. Encoding turns spaces into
		// "+" and "&" into "%26", so a message like "a&b" cannot split into an extra query
		// parameter.
		try {
			messagetype = URLEncoder.encode(messagetype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			email = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			message = URLEncoder.encode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		url += "&MessageType=" + messagetype;
		url += "&Name=" + name;
		url += "&Email=" + email;
		url += "&Message=" + message;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		// Any exception caught here leaves done false, so publish reports it as an error. This
		// covers a failed download, text that is not JSON, or a missing "Status" key.
		try {

			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);
				JSONObject json = new JSONObject(re);
				done = json.getBoolean("Status");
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

		// noConnection is checked first because done is also false in that case, and the
		// connection toast must take priority.
		if (noConnection) {
			Toast.makeText(context,
					context.getResources().getString(R.string.noconnection),
					Toast.LENGTH_LONG).show();
		} else if (done) {
			final AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setMessage(context.getResources().getString(
					R.string.donefeedback));
			alert.setButton(
					context.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
							// Pressing OK closes the dialog and also finishes the host activity.
							context.finish();
						}
					});
			alert.show();

			// This runs after show() so that the dialog's view tree exists when the typeface is
			// applied.
			FontUtil.setTypeFace(
					(ViewGroup) alert.getWindow().getDecorView(), context);
		} else {
			Toast.makeText(context,
					context.getResources().getString(R.string.errorbooking),
					Toast.LENGTH_LONG).show();
		}
	}
}
