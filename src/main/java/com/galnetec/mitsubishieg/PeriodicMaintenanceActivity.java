/*
 * Lets the user pick a vehicle model and a mileage, then asks for the next periodic maintenance.
 * Model names come from MitsubishiApp.periodicVehicles when that cache is set; otherwise
 * GetAvilableVehiclesAsyncTask is given the vehicle spinner. GetMillageAsyncTask always runs, and
 * updateData(ArrayList) fills the mileage spinner. The calculate button starts
 * CalculatePeriodicMaintenanceAsyncTask behind a modal progress dialog. updateData(String, String)
 * writes the returned services and mileage into the two text views.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.CalculatePeriodicMaintenanceAsyncTask;
import com.galnetec.mitsubishi.asynctask.GetAvilableVehiclesAsyncTask;
import com.galnetec.mitsubishi.asynctask.GetMillageAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PeriodicMaintenanceActivity extends Activity implements View.OnClickListener {

	private Spinner spiner;
	private Spinner milagespinner;
	/**
	 * Not cancelable, so a back press cannot dismiss it while the calculation runs.
	 */
	private ProgressDialog dialog;
	private TextView nextmaintenance;
	private TextView services;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//change locale
		setLanguage();
		setContentView(R.layout.activity_periodic_maintenance);		

		setHeader();
		setMainView();

		/* Set Font*/
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	/**
	 * Reads the saved language code, English by default, and applies it to the process default
	 * locale and the base context's resources before any layout is inflated.
	 */
	private void setLanguage(){
		// change the application language
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		title.setText(R.string.periodic);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.ImageView_Calculate).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		
		boolean arabic=DataUtil.getData(this, "isarabic", false);

		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);

		services=(TextView) findViewById(R.id.TextView_Services);
		nextmaintenance=(TextView)findViewById(R.id.TextView_NextMaintenance);
		spiner= (Spinner) findViewById(R.id.Spinner_Vehicles);	
		milagespinner= (Spinner)findViewById(R.id.Spinner_Mileage);
		
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_DriveBooking);
		// A null cache means no vehicles are held in the application object. A filled cache builds
		// the spinner directly and makes no vehicle request.
		if (((MitsubishiApp) getApplication()).periodicVehicles==null) {
			new GetAvilableVehiclesAsyncTask(PeriodicMaintenanceActivity.this, progress, spiner, 1).execute();
		} else {
			progress.setVisibility(View.GONE);
			// Entry i of the array comes from index i of periodicVehicles, and book depends on
			// that. With two cached models and Arabic on, s holds their two Arabic names in list
			// order.
			String[] s=new String[((MitsubishiApp) getApplication()).periodicVehicles.size()];
			for (int i = 0; i < s.length; i++) {
				if (arabic) {
					s[i]=((MitsubishiApp) getApplication()).periodicVehicles.get(i).getArModel();
				}
				else{
					s[i]=((MitsubishiApp) getApplication()).periodicVehicles.get(i).getModel();
				}
				
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, s);
			spiner.setAdapter(adapter);
		}
		// Runs on both branches and shares the same progress bar, which the cached branch has
		// already hidden.
		new GetMillageAsyncTask(PeriodicMaintenanceActivity.this, progress).execute();	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Calculate:
			book();
			break;

		case R.id.ImageView_Menu: {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP returns to an existing MenuActivity and closes the activities above it,
			// instead of stacking a new menu.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);			
		}
		break;

		case R.id.TextView_Back:{
			finish();
		}
		break;

		default:
			break;
		}
	}

	private void book() {
		// A spinner whose adapter is unset or empty has no selected item. In that case the user
		// gets the no-connection message instead of a request.
		if (spiner != null && spiner.getSelectedItem() != null && milagespinner.getSelectedItem() != null) {
			dialog.show();
			// This relies on the spinner position matching the index in periodicVehicles. The
			// English model name is always sent upper-cased, even when Arabic names are displayed.
			new CalculatePeriodicMaintenanceAsyncTask(PeriodicMaintenanceActivity.this, dialog, ((MitsubishiApp) getApplication()).periodicVehicles.get(spiner.getSelectedItemPosition()).getModel().toUpperCase(),milagespinner.getSelectedItem().toString()).execute();
		}
		else{
			Toast.makeText(this, getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}
	}
	public void updateData(String services,String millage){
		// Re-reads the language flag on every call to choose the unit suffix. For a millage of
		// 10000, English shows the periodic5 string, a newline and "10000 km".
		boolean arabic=DataUtil.getData(this, "isarabic", false);
		
		if (arabic) {
			nextmaintenance.setText(getResources().getString(R.string.periodic5)+"\n"+millage+" كم");
		}
		else{
			nextmaintenance.setText(getResources().getString(R.string.periodic5)+"\n"+millage+" km");
		}
		
		
		// Needs this. because the parameter shadows the services field.
		this.services.setText(services);
	}
	
	public void updateData(ArrayList<String> millageitems){
		// Copies the list into an array for ArrayAdapter. An empty list gives an empty spinner,
		// which book then refuses.
		String[] s=new String[millageitems.size()];
		for (int i = 0; i < s.length; i++) {
			s[i]=millageitems.get(i);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, s);
		milagespinner.setAdapter(adapter);
	}
	
	
}
