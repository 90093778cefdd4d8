/*
 * Submits an after-sales request (vehicle type, name, email, phone, model year and mileage) as a
 * single HTTP GET and reports the outcome. The constructor encodes the values into the URL.
 * doInBackground sets done from the reply's Status field, or sets noConnection when ConnectionUtil
 * reports no connection. publish then dismisses the caller's progress dialog and either shows a
 * toast or confirms and closes the activity.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SaveAfterSalesAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	/**
	 * Both flags are written on the background thread and read by publish on the UI thread after
	 * doInBackground has returned.
	 */
	private boolean done,noConnection;
	private String url="http://api.service.example/WebServices.aspx?operation=AfterSales";
	private ProgressDialog progress;

	@SuppressWarnings("unused")
	public SaveAfterSalesAsyncTask(Activity context,ProgressDialog progress, String vehicletype, String name, String email, String phone, String modelyear, String millage) {
		this.context = context;
		this.progress=progress;

		// Each value is encoded on its own, so "Model X/2" is sent as "Model+X%2F2". If encoding
		// ever threw, the raw parameter would be appended unchanged.
		try {
			vehicletype = URLEncoder.encode(vehicletype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			email = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			phone = URLEncoder.encode(phone, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			modelyear = URLEncoder.encode(modelyear, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			millage = URLEncoder.encode(millage, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// The query order is fixed here, not by argument order. vehicletype is the first
		// constructor argument but is appended fourth.
		url+="&Name="+name;
		url+="&Email="+email;
		url+="&Phone="+phone;	
		url+="&VehicleType="+vehicletype;
		url+="&ModelYear="+modelyear;
		url+="&Millage="+millage;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		// A download error, a non-JSON reply or a missing Status key all land here and are only
		// printed, which leaves done false.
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
		progress.dismiss();
		if(noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}
		else if(done) {
			// The confirmation toast is created before finish(), so the user sees it while the
			// screen closes.
			Toast.makeText(context, context.getResources().getString(R.string.donecontactus), Toast.LENGTH_LONG).show();
			context.finish();
		}
		else {
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();
		}
	}

}
