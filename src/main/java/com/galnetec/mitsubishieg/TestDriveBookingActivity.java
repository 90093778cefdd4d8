/*
 * Collects a name, an email, a phone number and a vehicle choice for a test-drive request, checks
 * them, and passes them to a background task that saves the booking while a progress dialog is
 * shown. The layout holds English and Arabic copies of its labels, arrow and book button.
 * setMainView hides one set according to the stored "isarabic" flag and wires only the visible
 * book button. The vehicle list comes from the application object when it already holds one;
 * otherwise a background task is given the spinner and progress bar to fill. When a stored user id
 * other than "-1" exists, the saved details prefill the fields.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.GetAvilableVehiclesAsyncTask;
import com.galnetec.mitsubishi.asynctask.SaveTestDriveBookingAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class TestDriveBookingActivity extends Activity implements View.OnClickListener{

	/**
	 * Assigned in setMainView and read by book(), so setMainView must run before any book click.
	 */
	private EditText name,email,phone;
	private Spinner spiner;
	/**
	 * Set to not cancelable, and shown only right before the save task starts. The task receives
	 * this same instance.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_testdrivebooking);

		setHeader();

		setMainView();

		ViewGroup vg = (ViewGroup)getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);


	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this,"language","en")); 

		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, 
				getBaseContext().getResources().getDisplayMetrics());   

	}

	void setHeader(){

		TextView title =(TextView)findViewById(R.id.TextView_Title);
		title.setText(R.string.testdriveboking);

	}


	void setMainView(){
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		// This flag is read separately from the "language" code that setLanguage uses. It decides
		// which label set is hidden and which model name the spinner shows.
		boolean arabic = DataUtil.getData(this,"isarabic",false);
		if(arabic)
			setArabicView();
		else
			setEnglishView();


		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		
		name = (EditText)findViewById(R.id.EditText_Name);
		email = (EditText)findViewById(R.id.EditText_Email);
		phone = (EditText)findViewById(R.id.EditText_PhoneNo);
		spiner =(Spinner)findViewById(R.id.Spinner_Vehicles);


		// "-1" is the default returned when no user id is stored. Any other value prefills the
		// three fields, which the user can still edit.
		if(!DataUtil.getData(this,"USER_ID","-1").equals("-1")){

			email.setText(DataUtil.getData(this,"USER_EMAIL",""));
			name.setText( DataUtil.getData(this,"USER_NAME",""));
			phone.setText( DataUtil.getData(this,"USER_PHONE",""));

		}

		// Both arrow images open the spinner's dropdown. Listeners go on both even though one of
		// them is hidden below.
		findViewById(R.id.ImageView_Arrow).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spiner.performClick();
			}
		});

		findViewById(R.id.ImageView_ArrowAR).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spiner.performClick();
			}
		});


		final ProgressBar progress =(ProgressBar)findViewById(R.id.ProgressBar_DriveBooking);

		// Load the vehicle list unless the application already holds it
		if(((MitsubishiApp)getApplication()).avilableVehicles ==null){

			// Used only when the application object holds no vehicle list yet. The spinner and
			// progress bar are handed to the task to fill and update.
			new GetAvilableVehiclesAsyncTask
					(this,progress,spiner,0).execute();


		}else{


			// Cached path: the progress bar is hidden at once. Each cached vehicle gives one
			// label, in the same order, so spinner position i matches cache index i.
			progress.setVisibility(View.GONE);
			String[] s =new String[((MitsubishiApp)getApplication()).avilableVehicles.size()];
			for (int i = 0; i < s.length; i++) {

				if(arabic){
					s[i] = ((MitsubishiApp)getApplication()).avilableVehicles.get(i).getArModel();

				}else{

					s[i] = ((MitsubishiApp)getApplication()).avilableVehicles.get(i).getModel();

				}


			}


			// No separate drop-down resource is set, so ArrayAdapter uses simple_spinner_item for
			// the dropdown rows too.
			ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,s);

			spiner.setAdapter(adapter);

		}


	}


	private void setArabicView(){
		// INVISIBLE keeps the hidden views' space in the layout, unlike GONE, so the visible
		// language set keeps its position.
		findViewById(R.id.TextView_TextBooking1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBooking2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBooking3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBooking4).setVisibility(View.INVISIBLE);

		findViewById(R.id.ImageView_Arrow).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_Book).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_BookAR).setOnClickListener(this);

	}


	private void setEnglishView(){
		findViewById(R.id.TextView_TextBookingAR1).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBookingAR2).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBookingAR3).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView_TextBookingAR4).setVisibility(View.INVISIBLE);

		findViewById(R.id.ImageView_ArrowAR).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_BookAR).setVisibility(View.INVISIBLE);

		findViewById(R.id.TextView_Book).setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {

		// Both book ids lead to book(). Only the one wired by setArabicView or setEnglishView ever
		// has this listener.
		switch (v.getId()) {

		case R.id.TextView_Book:
		case R.id.TextView_BookAR:

			book();
			break;

		case R.id.ImageView_Menu:
			finish();
			break;


		}
	}


	private void book(){
		// Checks run in order: empty fields or no vehicle to pick, then email, then phone. Only the
		// first failure is reported. Only an exactly empty string counts as missing.
		if(name.getText().toString().equals("")
				||phone.getText().toString().equals("")
				||email.getText().toString().equals("")
				||spiner.getSelectedItem()==null
				){
			// Example: a filled name and email with an empty phone shows the allfields message,
			// and the email is never checked.
			Toast.makeText(TestDriveBookingActivity.this, getResources().getString(R.string.allfields),
					Toast.LENGTH_LONG).show();
		}else{
			// If isEmailValid returns false, the probermail message is shown and the phone is not
			// checked.
			if(DataUtil.isEmailValid(email.getText().toString())){

				if(DataUtil.isValidPhoneNumber(phone.getText().toString())){
					// The dialog is shown before execute so that it covers the whole save. The
					// text of the selected spinner item is sent as the vehicle.
					dialog.show();
					new SaveTestDriveBookingAsyncTask(TestDriveBookingActivity.this, dialog,
							spiner.getSelectedItem().toString(),
							name.getText().toString(),
							email.getText().toString(),
							phone.getText().toString()).execute();
				}else{

					Toast.makeText(TestDriveBookingActivity.this, getResources().getString(R.string.proberphone),
							Toast.LENGTH_LONG).show();
				}

			}else{
				Toast.makeText(TestDriveBookingActivity.this, getResources().getString(R.string.probermail),
						Toast.LENGTH_LONG).show();
			}

		}
	}


}
