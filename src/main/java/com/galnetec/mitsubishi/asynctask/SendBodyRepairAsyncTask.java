/*
 * Sends a body-repair request made of an image string, a message text and the stored user id as
 * one HTTP GET, then reports the result. The constructor encodes the image and message.
 * doInBackground reads the reply's boolean Status. publish dismisses the caller's dialog and
 * either toasts an error, or toasts a confirmation and finishes the activity.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SendBodyRepairAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private boolean done,noConnection;
	private String url="http://api.service.example/WebServices.aspx?operation=BodyRepairs";
	private ProgressDialog progress;

	@SuppressWarnings("unused")
	public SendBodyRepairAsyncTask(Activity context,ProgressDialog progress,String image, String message) {
		this.context = context;
		this.progress=progress;

		try {
			// The image string is sent inside the URL, so it is encoded like any other value.
			// Characters such as + or / become %2B and %2F.
			image = URLEncoder.encode(image, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			message = URLEncoder.encode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// The user id comes from DataUtil with "1" as the last argument and is appended without
		// encoding.
		url+="&UserID="+DataUtil.getData(context, "USER_ID", "1");
		url+="&Image="+image;
		url+="&Text="+message;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(ConnectionUtil.hasConnection(context)) {
				String re=ConnectionUtil.downloadTextFromURLGET(url);
				JSONObject obj=new JSONObject(re);
				done=obj.getBoolean("Status");

			}
			else {
				noConnection=true;
			}
		}catch(Exception e) {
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
		// The same three outcomes apply as in the other request tasks: no connection, then Status
		// true, else the error toast. On success the toast is shown before finish().
		progress.dismiss();
		if(noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}
		else if(done) {
			Toast.makeText(context, context.getResources().getString(R.string.donebodyrepai), Toast.LENGTH_LONG).show();
			context.finish();
		}
		else {
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();
		}
	}

}
