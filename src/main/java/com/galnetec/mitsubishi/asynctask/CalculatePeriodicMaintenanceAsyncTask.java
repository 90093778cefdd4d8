/*
 * Asks the web service for the periodic maintenance due on a car model at a given mileage, then
 * passes the result to the maintenance screen. The constructor builds the request URL.
 * doInBackground downloads the JSON reply and fills the services, mileage and cost fields along
 * with the noConnection and done flags. publish then reads those flags on the UI thread and shows
 * a no-connection toast, updates the activity, or shows an error toast.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.PeriodicMaintenanceActivity;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalculatePeriodicMaintenanceAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=periodicmaintenance";
	private PeriodicMaintenanceActivity context;
	private ProgressDialog progress;
  private String services="";
  private String millage="";
  private String cost="";

	private boolean noConnection;
	private boolean done;

  boolean arabic;

	public CalculatePeriodicMaintenanceAsyncTask(
			PeriodicMaintenanceActivity context, ProgressDialog progress,String carModel,String  mil) {
		this.context = context;
		this.progress = progress;
		// The unencoded mileage is kept for display, and only a mileage supplied in the reply
		// replaces it.
		this.millage=mil;
		try {
			carModel = URLEncoder.encode(carModel, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		try {
			mil = URLEncoder.encode(mil, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

    url+="&CarModel="+carModel;
    url+="&Millage="+mil;

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
				String re = ConnectionUtil.downloadTextFromURLGET(url);


				JSONObject obj = new JSONObject(re);


        cost=obj.getString("Cost");
        done=obj.getBoolean("Status");


        if(done){
          // getString returns the text "null" for a JSON null, so such a reply keeps the mileage
          // the user entered.
          if(! obj.getString("Millage").equals("null")){
            millage=obj.getString("Millage");
          }

          arabic=DataUtil.getData(context,"isarabic",false);

          JSONArray servicesslist;

          if(!arabic){
                servicesslist = obj.getJSONArray("ServicesList");
          }else{
              servicesslist=obj.getJSONArray("ArServicesList");
          }


          for(int i=0;i<servicesslist.length();i++){
            String service =servicesslist.getString(i);

            // Only one leading space is cut, so " Oil" becomes "Oil". Each service ends with a
            // newline, so two items give "Oil\nFilter\n".
            if(service.startsWith(" ")){
              service=service.substring(1);
            }
            services+=service + "\n";

          }

        }


      } else {

				noConnection = true;
			}
		} catch (Exception e) {
			// A reply that fails after its Status was read is an error too.
			done = false;
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {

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
		// noConnection is checked first. Otherwise done, which the catch clears, decides between
		// success and the error toast.
		if (noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}else if(done) {
      context.updateData(services, millage);
    }else{
			Toast.makeText(context, context.getResources().getString(R.string.errorbooking), Toast.LENGTH_LONG).show();

		}
	}

}
