/*
 * Downloads promotions on a background thread and hands them to a NewsAndPromotionsPageAdapter,
 * which fills the given page view. Each JSON entry becomes a News object with only id, image and
 * title set. publish, called from onPostExecute on the UI thread, hides the progress bar and shows
 * a toast when the connectivity check failed. When items arrived, publish stores them on the page
 * adapter and then asks it to render the page.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.adapter.NewsAndPromotionsPageAdapter;
import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPromotionsAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private String url ="http://api.example/WebServices.aspx?operation=GetPromotions";
	private ProgressBar progress;
	private ArrayList<News> data;
	/**
	 * The view passed unchanged to setPromotionData, which renders the promotions into it.
	 */
	private ViewGroup page;
	private boolean noConnection;
	private NewsAndPromotionsPageAdapter pageadapter;

	public GetPromotionsAsyncTask(Activity context, ProgressBar progress, ViewGroup page, NewsAndPromotionsPageAdapter adapter) {
		this.pageadapter = adapter;
		this.context = context;
		this.progress = progress;
		this.page = page;
		// Non-null from the start, so the size check in publish is valid even if no download
		// happened.
		data = new ArrayList<News>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			if(ConnectionUtil.hasConnection(context)){
				String re = ConnectionUtil.downloadTextFromURLGET(url);
				
				JSONObject obj = new JSONObject(re);
				// Assigned before parsing, so entries parsed before an exception still reach the
				// page adapter.
				data = new ArrayList<News>();
				JSONArray promotions = obj.getJSONArray("PromotionsList");
				
				for(int i=0;i<promotions.length();i++){
				      News p = new News();
				      p.setId(promotions.getJSONObject(i).getInt("Id"));
				      p.setImage(promotions.getJSONObject(i).getString("Android_2560_1600"));
				      p.setTitle(promotions.getJSONObject(i).getString("Title"));
				      data.add(p);
				  }
			}else{
			  noConnection = true;
			}
		}catch(Exception e){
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
	
	private void publish(){
		progress.setVisibility(View.GONE);
		
		if(noConnection){
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG)
			.show();
		}
		
		// With zero items, neither the promotions field nor the page is updated.
		if(data.size() > 0){
	      // Assigned first, so promotions already holds the new list when setPromotionData runs.
	      pageadapter.promotions = data;
	      pageadapter.setPromotionData(page);
		}
		
		
	}

}
