/*
 * Downloads one of three image lists, chosen by index, and passes them as News items to
 * GallertActivity. The constructor maps index 0, 1 and 2 to a request URL. doInBackground reads
 * the matching array of image entries, each with an English and an Arabic image URL. publish, on
 * the UI thread, assigns the activity's data field first and only then calls setPromotionData, so
 * that call runs with the new list in place.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.GallertActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSpecialWarrantyAsyncTask extends AsyncTask<Void, Void, Void> {

    private GallertActivity context;
    /**
     * Default request, kept when index is outside 0 to 2.
     */
    private String url = "http://mobile-api.example/WebServices.aspx?operation=getspecialwarranty";
    private ProgressBar progress;
    private boolean noConnection;
    private ArrayList<News> data;
    private int index;

    public GetSpecialWarrantyAsyncTask(GallertActivity context,
                                       ProgressBar progress, int index) {
        if (index == 0)
            url = "http://mobile-api.example/WebServices.aspx?operation=getspecialwarranty";
        else if (index == 1)
            url = "http://mobile-api.example/WebServices.aspx?operation=getservicecontracts";
        else if (index == 2)
            url = "http://mobile-api.example/WebServices.aspx?operation=getheritage";
        this.context = context;
        this.progress = progress;
        data = new ArrayList<News>();
        this.index = index;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            if (ConnectionUtil.hasConnection(context)) {
                String re = ConnectionUtil.downloadTextFromURLGET(url);
                JSONObject obj = new JSONObject(re);
                News banner;
                data = new ArrayList<News>();
                // For an index outside 0 to 2, images stays null and images.length() throws; the
                // catch leaves data empty, so nothing is published.
                JSONArray images = null;
                if (index == 0)
                    images = obj.getJSONArray("SpecialWarrantyImageList");
                else if (index == 1)
                    images = obj.getJSONArray("ServiceContractsImageList");
                else if (index == 2)
                    images = obj.getJSONArray("HeritageImageList");
                for (int i = 0; i < images.length(); i++) {
                    banner = new News();
                    banner.setId(images.getJSONObject(i).getInt("Id"));
                    // Only the 2560 by 1600 Android image variant is read, in both languages.
                    banner.setImage(images.getJSONObject(i).getString("Android_2560_1600"));
                    banner.setArImage(images.getJSONObject(i).getString("ArAndroid_2560_1600"));
                    data.add(banner);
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
            Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
        }
        // The activity's list is replaced only when something was parsed, so a failed or empty
        // answer leaves its current data in place.
        if (data.size() > 0) {
            context.data = data;
            context.setPromotionData();
        }
    }
}
