/*
 * Loads a list of vehicle models into a spinner: either the available vehicles or the models
 * offered for periodic maintenance, chosen by the type passed in. doInBackground uses the type to
 * pick the URL and the reply shape. It parses every entry into a Vehicle with an id and English
 * and Arabic model names. publish stores the list on the application object in the field that
 * matches the type, then fills the spinner with names in the user's language.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.Vehicle;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.MitsubishiApp;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAvilableVehiclesAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private String url = "http://carapp.example/WebServices.aspx?operation=GetAvailableVehicles";
  private String url2 = "http://carapp.example/WebServices.aspx?operation=getperiodicmodels";
	private Activity context;
	private ProgressBar progress;
	private Spinner list;
  // 0 loads the available vehicles, anything else the periodic maintenance models
  int type;

	// Parsed Array

	private ArrayList<Vehicle> data;

	private boolean noConnection;

  public GetAvilableVehiclesAsyncTask(Activity context,
      ProgressBar progress, Spinner list , int type) {
    this.context = context;
    this.progress = progress;
    this.list = list;
    this.data = new ArrayList<Vehicle>();
    this.type = type;
  }


	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectionUtil.hasConnection(context)) {
        String re;
        // The two endpoints return different shapes: type 0 returns an object wrapping
        // VehicleList, and any other type returns a bare JSON array.
        if(type == 0) {

           re = ConnectionUtil.downloadTextFromURLGET(url);
        }
        else  re = ConnectionUtil.downloadTextFromURLGET(url2);


        // Both branches read the same three fields from each entry; only the outer wrapper
        // differs.
        if(type==0) {

          JSONObject obj = new JSONObject(re);
          // A new list replaces the one made in the constructor, so a reply that fails mid-loop
          // keeps the vehicles parsed before the failure.
          data = new ArrayList<Vehicle>();


           JSONArray vehicles  = obj.getJSONArray("VehicleList");
          for (int i = 0; i < vehicles.length(); i++) {


            Vehicle p = new Vehicle();

            p.setId(vehicles.getJSONObject(i).getInt("Id"));
            p.setArModel(vehicles.getJSONObject(i).getString("ArModel"));
            p.setModel(vehicles.getJSONObject(i).getString("Model"));

            data.add(p);

          }

        }else{
           JSONArray vehicles = new JSONArray(re);
          data = new ArrayList<Vehicle>();

          for (int i = 0; i < vehicles.length(); i++) {


            Vehicle p = new Vehicle();

            p.setId(vehicles.getJSONObject(i).getInt("Id"));
            p.setArModel(vehicles.getJSONObject(i).getString("ArModel"));
            p.setModel(vehicles.getJSONObject(i).getString("Model"));

            data.add(p);

          }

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

		// The list is kept on the application object, where it outlives this task. A failed or
		// empty load skips this step and leaves any earlier list in place.
		if (data.size() > 0) {

      if(type == 0) {
        ((MitsubishiApp) context.getApplication())
            .avilableVehicles = data;
      }else             ((MitsubishiApp) context.getApplication())
          .periodicVehicles = data;

			// Spinner labels line up with data by index, so spinner position i is data.get(i). For
			// example, with Arabic off and models "A" and "B", the labels are "A" and "B".
			String[] s = new String[data.size()];
			boolean arabic = DataUtil.getData(context, "isarabic", false);
			for (int i = 0; i < s.length; i++) {
				if (arabic) {
					s[i] = data.get(i).getArModel();
				} else {
					s[i] = data.get(i).getModel();
				}
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, s);
			list.setAdapter(adapter);
		}

	}

}
