/*
 * Loads one of three place lists, chosen by index, from the web service and shows it in a
 * ListView. It also stores the list in the matching ShowRoomsPageAdapter field and centres the
 * activity's map on the first entry when that tab is current. The constructor picks the URL by
 * index, doInBackground picks the matching JSON array key and builds ShowRoom objects, and publish
 * binds the adapter on the UI thread. index has to mean the same list in all three steps: 0 for
 * dealers, 1 for service centres and any other value for parts outlets on the request side.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.adapter.ShowRoomAdapter;
import com.galnetec.mitsubishi.adapter.ShowRoomsPageAdapter;
import com.galnetec.mitsubishi.model.ShowRoom;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.DealerLocatorActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShowRoomsAsyncTask extends AsyncTask<Void, Void, Void> {

    private DealerLocatorActivity context;
    private String url = "";
    private ProgressBar progress;
    private ListView list;
    private boolean noConnection;
    private ArrayList<ShowRoom> data;
    /**
     * Chooses the request URL, the JSON array key, the key read into setLog and which page-adapter
     * field receives the list.
     */
    private int index;
    private ShowRoomsPageAdapter pageadapter;

    public GetShowRoomsAsyncTask(DealerLocatorActivity context, ProgressBar progress, ListView list, int index, ShowRoomsPageAdapter pageadapter) {
        this.context = context;
        this.progress = progress;
        this.list = list;
        this.pageadapter = pageadapter;
        this.index = index;
        data = new ArrayList<ShowRoom>();

        // Any index other than 0 or 1, including negative ones, falls through to the parts-outlet
        // request.
        if (index == 0) {
            url = "http://mobile-api.example/WebServices.aspx?operation=DealerLocator";

        } else if (index == 1) {
            url = "http://mobile-api.example/WebServices.aspx?operation=ServiceCenter";

        } else {
            url = "http://mobile-api.example/WebServices.aspx?operation=PartsOutlet";

        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            if (ConnectionUtil.hasConnection(context)) {
                String re = ConnectionUtil.downloadTextFromURLGET(url);
                JSONObject obj = new JSONObject(re);


                ShowRoom showRoom;

                data = new ArrayList<>();
                JSONArray showRooms;

                if (index == 0) {
                    showRooms = obj.getJSONArray("DealerLocatorList");

                } else if (index == 1) {
                    showRooms = obj.getJSONArray("ServiceCenterList");

                } else {
                    showRooms = obj.getJSONArray("PartsOutletList");

                }
                for (int i = 0; i < showRooms.length(); i++) {
                    showRoom = new ShowRoom();
                    showRoom.setId(showRooms.getJSONObject(i).getInt("Id"));
                    showRoom.setName(showRooms.getJSONObject(i).getString("Name"));
                    showRoom.setArName(showRooms.getJSONObject(i).getString("ArName"));
                    showRoom.setArType(showRooms.getJSONObject(i).getString("ArType"));
                    showRoom.setLat(showRooms.getJSONObject(i).getString("Lat"));
                    // Service-centre entries carry this value under the key Long, the other two
                    // lists under Log; both end up in setLog.
                    if (index == 1)
                        showRoom.setLog(showRooms.getJSONObject(i).getString("Long"));
                    else
                        showRoom.setLog(showRooms.getJSONObject(i).getString("Log"));

                    // Builds one display string from up to three numbers; org.json's getString
                    // returns the text null for a JSON null, so that text and blank values are
                    // skipped. For example, Phone 0123, Phone2 "012 34" and Phone3 null give "0123
                    // - 01234".
                    String phone = showRooms.getJSONObject(i).getString("Phone");
                    String phone2Text = showRooms.getJSONObject(i).getString("Phone2").replace(" ", "");
                    if (!phone2Text.equals("null") && !phone2Text.equals(""))
                        phone += " - " + phone2Text;
                    String phone3Text = showRooms.getJSONObject(i).getString("Phone3").replace(" ", "");
                    if (!phone3Text.equals("null") && !phone3Text.equals(""))
                        phone += " - " + phone3Text;
                    showRoom.setPhone(phone);
                    // The separate fields keep the raw values, so Phone2 and Phone3 here keep
                    // their spaces and may hold the text null.
                    showRoom.setPhone1(showRooms.getJSONObject(i).getString("Phone"));
                    showRoom.setPhone2(showRooms.getJSONObject(i).getString("Phone2"));
                    showRoom.setPhone3(showRooms.getJSONObject(i).getString("Phone3"));

                    showRoom.setType(showRooms.getJSONObject(i).getString("Type"));
                    showRoom.setAddress(showRooms.getJSONObject(i).getString("Address"));
                    showRoom.setArAddress(showRooms.getJSONObject(i).getString("ArAddress"));

                    data.add(showRoom);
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
        // An empty list, from no connection, a parse failure or an empty array, leaves the list
        // view and page adapter untouched.
        if (data.size() > 0) {
            ShowRoomAdapter adapter = new ShowRoomAdapter(context, data, index);
            list.setAdapter(adapter);
            // The map moves only when the activity's own index still equals this task's index, so
            // a task that finishes for a tab that is not shown just stores its list; loadmap gets
            // the first entry's Log and then Lat, each parsed as a double.
            if (index == 0) {
                pageadapter.showRooms = data;
                if (context.index == 0) {
                    context.artViews.setCurrentItem(0);
                    context.loadmap(Double.parseDouble(data.get(0).getLog()), Double.parseDouble(data.get(0).getLat()), index);
                }
            } else if (index == 1) {
                pageadapter.serviceCenters = data;
                if (context.index == 1) {
                    context.artViews.setCurrentItem(1);
                    context.loadmap(Double.parseDouble(data.get(0).getLog()), Double.parseDouble(data.get(0).getLat()), index);

                }
            } else if (index == 2) {
                pageadapter.partsOutlets = data;
                if (context.index == 2) {
                    context.artViews.setCurrentItem(2);
                    context.loadmap(Double.parseDouble(data.get(0).getLog()), Double.parseDouble(data.get(0).getLat()), index);
                }

            }
        }

    }
}
