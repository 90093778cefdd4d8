/*
 * Books a service-center visit by sending the chosen service type and date, together with profile
 * values stored through DataUtil, as one HTTP GET. The constructor encodes both arguments and the
 * stored name, email, phone, vehicle and mileage into the URL. doInBackground reads the reply's
 * boolean Status. On success, publish shows an alert and finishes the activity only after the user
 * presses OK; on failure it shows a toast.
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

public class SaveServiceCenterBookingAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private boolean done,noConnection;
	private String url="http://api.service.example/WebServices.aspx?operation=ServiceCenterBooking";
	private ProgressDialog progress;

	@SuppressWarnings("unused")
	public SaveServiceCenterBookingAsyncTask(Activity context,ProgressDialog progress, String servicetype,String date) {
		this.context = context;
		this.progress=progress;

		try {
			servicetype = URLEncoder.encode(servicetype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			date = URLEncoder.encode(date, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// All five stored values are read with "" as the last argument and encoded in one try
		// block, so each becomes a query-safe string, e.g. "John Doe" becomes "John+Doe".
		try {
			url+="&Name="+URLEncoder.encode(DataUtil.getData(context, "USER_NAME", ""), "UTF-8");
			url+="&Email="+URLEncoder.encode(DataUtil.getData(context, "USER_EMAIL", ""), "UTF-8");
			url+="&Phone="+URLEncoder.encode(DataUtil.getData(context, "USER_PHONE", ""), "UTF-8");
			url+="&VehicleType="+URLEncoder.encode(DataUtil.getData(context, "USER_CART", ""), "UTF-8");
			url+="&Mileage="+URLEncoder.encode(DataUtil.getData(context, "USER_Millage", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// servicetype and date were encoded above. RequestSubstituteCar is always sent with the
		// literal text "RequestSubstituteCar" as its value.
		url+="&ServiceType="+servicetype;
		url+="&VisitDate="+date;
		url+="&RequestSubstituteCar="+"RequestSubstituteCar";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// A download, parse or missing-Status failure is caught below and leaves done false.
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

			// The alert variable is final so the button listener can dismiss it. finish() runs
			// only from that button, so the activity stays open until the user acknowledges.
			final AlertDialog alert=new AlertDialog.Builder(context).create();
			alert.setMessage(context.getResources().getString(R.string.donefeedback));
			alert.setButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					alert.dismiss();
					context.finish();
				}
			});
			alert.show();
			// Fonts are applied after show(), because the dialog's view hierarchy is created when
			// it is first shown. The cast assumes the decor view is a ViewGroup.
			FontUtil.setTypeFace((ViewGroup)alert.getWindow().getDecorView(),context);
		}
		else {
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();
		}
	}

}
