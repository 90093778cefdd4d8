/*
 * Sends a body-repair request made of a message and one picked photo. Tapping upload opens the
 * gallery. When a photo comes back, its path is looked up, a down-sampled preview replaces the
 * upload button, a timestamped file name is chosen, and an upload task starts under the progress
 * dialog. Send then checks that the message and the file name are both set and passes them to a
 * second task.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnetec.mitsubishi.asynctask.SendBodyRepairAsyncTask;
import com.galnetec.mitsubishi.asynctask.UploadSelectedImageAsyncTask;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class BodyRepairsActivity extends Activity implements OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the gallery result.
	 */
	final int ACTIVITY_SELECT_IMAGE = 30000;
	/**
	 * Empty until a photo is picked, and send refuses to go on while it is empty; each new pick
	 * gives it a fresh name.
	 */
	String imagename = "";
	private EditText message;
	private ProgressDialog dialog;
	private ImageView selectedimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_body_repaires);
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void setHeader() {
		((TextView) findViewById(R.id.TextView_Title)).setText(R.string.bodyrepairs);
	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		findViewById(R.id.ImageView_Upload).setOnClickListener(this);
		findViewById(R.id.TextView_Back).setOnClickListener(this);
		findViewById(R.id.TextView_Send).setOnClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		message = (EditText) findViewById(R.id.EditText_Message);
		selectedimage = (ImageView) findViewById(R.id.ImageView_SelectedImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView_Upload:
			Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, ACTIVITY_SELECT_IMAGE);
			break;
		case R.id.TextView_Send:
			book();
			break;
		case R.id.ImageView_Menu:
			Intent intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.TextView_Back:
			finish();
			break;
		}
	}

	private void book() {
		// The message is checked before the photo, so with both missing only the all-fields
		// message shows.
		if (message.getText().toString().equals(""))
			Toast.makeText(this, getResources().getString(R.string.allfields), Toast.LENGTH_LONG).show();
		else if (imagename.equals(""))
			Toast.makeText(this, getResources().getString(R.string.selectimage), Toast.LENGTH_LONG).show();
		else {
			dialog.show();
			new SendBodyRepairAsyncTask(this, dialog, imagename, message.getText().toString()).execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case ACTIVITY_SELECT_IMAGE:
			// A cancelled pick leaves the upload button and the current file name as they were.
			if (resultCode == RESULT_OK) {
				Uri selectedImage = imageReturnedIntent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// The media store's DATA column gives the file path BitmapFactory needs; the
				// content URI itself is what the upload task receives.
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String filePath = cursor.getString(columnIndex);
				cursor.close();
				// The preview is decoded at about the screen's width, not at a camera photo's full
				// size, which could run out of memory.
				BitmapFactory.Options preview = new BitmapFactory.Options();
				// This first decode only reads the size into outWidth and returns no bitmap.
				preview.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, preview);
				// Example: a photo 4000 pixels wide on a 1080-pixel screen gives 4000 / 1080 = 3;
				// a photo narrower than the screen gives 0, which max raises to 1, meaning no
				// reduction.
				preview.inSampleSize = Math.max(1, preview.outWidth / getResources().getDisplayMetrics().widthPixels);
				preview.inJustDecodeBounds = false;
				Bitmap yourSelectedImage = BitmapFactory.decodeFile(filePath, preview);
				findViewById(R.id.ImageView_Upload).setVisibility(View.GONE);
				selectedimage.setImageBitmap(yourSelectedImage);
				// A fixed prefix, the current time in milliseconds and ".png", so two picks get
				// different names unless they fall in the same millisecond.
				imagename = "bodyrepairs" + System.currentTimeMillis() + ".png";
				dialog.show();
				new UploadSelectedImageAsyncTask(this, dialog, selectedImage, imagename).execute();
			}
		}
	}

}
