/*
 * Sends an email and password to the login operation, stores the returned user's details on
 * success and then closes the calling activity. The constructor appends the URL-encoded
 * credentials as query parameters. doInBackground reads the Status flag and saves each user field
 * through DataUtil. publish, on the UI thread, dismisses the dialog and either shows a toast or
 * tells the application's menu activity to refresh its login state before finishing. The
 * ProgressDialog is never shown here; publish only dismisses it.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishieg.MitsubishiApp;
import com.galnetec.mitsubishieg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {

    private Activity context;
    private String url = "http://mobile-api.example/WebServices.aspx?operation=Login";
    private ProgressDialog progress;
    /**
     * Both flags start false, are set on the worker thread and are read in publish after the
     * background work ends.
     */
    private boolean noConnection, done;

    public LoginAsyncTask(Activity context, ProgressDialog progress, String email, String password) {
        this.context = context;
        this.progress = progress;


        try {
            email = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        url += "&Email=" + email;
        url += "&Password=" + password;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            if (ConnectionUtil.hasConnection(context)) {
                String re = ConnectionUtil.downloadTextFromURLGET(url);
                JSONObject obj = new JSONObject(re);
                // A response without a boolean Status throws, leaving done false, so publish shows
                // the login error.
                done = obj.getBoolean("Status");

                if (done) {
                    JSONObject user = obj.getJSONObject("User");
                    // Each field goes under its own key; a missing key throws partway, and the
                    // keys saved before it remain stored.
                    DataUtil.saveData(context, "USER_ID", user.getString("Id"));
                    DataUtil.saveData(context, "USER_NAME", user.getString("Name"));
                    DataUtil.saveData(context, "USER_EMAIL", user.getString("Email"));
                    DataUtil.saveData(context, "USER_PHONE", user.getString("Phone"));
                    DataUtil.saveData(context, "USER_CART", user.getString("CarType"));
                    DataUtil.saveData(context, "USER_PASS", user.getString("Password"));
                    DataUtil.saveData(context, "USER_LINCES", user.getString("LicencePlate"));
                    DataUtil.saveData(context, "USER_CHNUMBER", user.getString("ChassisNumber"));
                    DataUtil.saveData(context, "USER_Millage", user.getString("Millage"));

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
        if (noConnection) {
            Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
        } else {
            // done is false both for a rejected login and after any exception in doInBackground,
            // so both give the errorlogin toast; on success the application's menuactivity must
            // already be set, because updateLogin is called on it before this activity finishes.
            if (done) {
                ((MitsubishiApp) context.getApplication()).menuactivity.updateLogin();
                context.finish();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.errorlogin), Toast.LENGTH_LONG).show();

            }
        }
    }
}
