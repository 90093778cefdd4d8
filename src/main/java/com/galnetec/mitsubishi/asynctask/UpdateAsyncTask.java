/*
 * Updates the signed-in user's account on a web service and, on success, stores the new values
 * locally through DataUtil. The constructor keeps the raw inputs in fields and builds a GET URL
 * from URL-encoded copies plus the stored USER_ID. doInBackground sends the request and reads
 * "Status" into done; if it is true, it writes every field under its USER_* key. publish reports
 * the outcome on the UI thread and finishes the activity once the success dialog is confirmed.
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
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UpdateAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private ProgressDialog progress;
	private String cartype, email, password, phone, name, linces, chnumber;
	private String url = "http://appservice.example/WebServices.aspx?operation=UpdateAccount";
	private boolean done, noConnection;

	/**
	 * The parameter order (email, password, name, phone, cartype, linces, chnumber) differs from
	 * the order of the URL parameters, so callers must match this signature exactly.
	 */
	public UpdateAsyncTask(Activity context, ProgressDialog progress, String email, String password, String name, String phone, String cartype, String linces,
			String chnumber) {
		this.context = context;
		this.progress = progress;

		// fields keep the raw values; they are stored locally after a successful update
		this.cartype = cartype;
		this.email = email;
		this.password = password;
		this.name = name;
		this.phone = phone;
		this.linces = linces;
		this.chnumber = chnumber;

		// These assignments change the constructor parameters, which shadow the fields. Only the
		// URL gets the encoded text, while the fields keep the raw values. If encoding throws, the
		// raw value goes into the URL.
		try {
			email = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			phone = URLEncoder.encode(phone, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			cartype = URLEncoder.encode(cartype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			linces = URLEncoder.encode(linces, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			chnumber = URLEncoder.encode(chnumber, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// The user id is read from storage under "USER_ID", with "-1" passed as the default when
		// nothing is stored.
		url += "&UserId=" + DataUtil.getData(context, "USER_ID", "-1");
		url += "&Name=" + name;
		url += "&Email=" + email;
		url += "&Phone=" + phone;
		url += "&CarType=" + cartype;
		url += "&Password=" + password;
		url += "&LicencePlate=" + linces;
		url += "&ChassisNumber=" + chnumber;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);
				JSONObject json = new JSONObject(re);
				done = json.getBoolean("Status");
				// The local copies are saved only after the server reports success, and this
				// happens on the background thread. The stored profile is therefore already
				// updated when publish shows the success dialog. If "Status" is false or an
				// exception occurs, nothing is saved.
				if (done) {
					DataUtil.saveData(context, "USER_NAME", this.name);
					DataUtil.saveData(context, "USER_EMAIL", this.email);
					DataUtil.saveData(context, "USER_PHONE", this.phone);
					DataUtil.saveData(context, "USER_CART", this.cartype);
					DataUtil.saveData(context, "USER_PASS", this.password);
					DataUtil.saveData(context, "USER_LINCES", this.linces);
					DataUtil.saveData(context, "USER_CHNUMBER", this.chnumber);
				}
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

		// A missing connection is checked before done, because done stays false when no request
		// was sent.
		if (noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		} else if (done) {
			final AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setMessage(context.getResources().getString(R.string.okupdate));
			alert.setButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					alert.dismiss();
					context.finish();
				}
			});
			alert.show();

			// This is applied after show(), once the dialog's views have been created.
			FontUtil.setTypeFace((ViewGroup) alert.getWindow().getDecorView(), context);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.errorupdate), Toast.LENGTH_LONG).show();
		}
	}
}
