/*
 * Downloads the news list on a background thread and parses each JSON entry into a News object
 * with English and Arabic title, body and image. On the UI thread it shows the entries in the
 * given ListView through a NewsAdapter. It also stores the same list on the
 * NewsAndPromotionsPageAdapter passed in. If the connectivity check fails, no request is made and
 * a toast is shown instead.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.adapter.NewsAdapter;
import com.galnetec.mitsubishi.adapter.NewsAndPromotionsPageAdapter;
import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewsAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private String url ="http://api.example/WebServices.aspx?operation=GetNews";
	private ProgressBar progress;
	private ArrayList<News> data;
	private ListView list;
	private boolean noConnection;
	private NewsAndPromotionsPageAdapter pageadapter;

	public GetNewsAsyncTask(Activity context, ProgressBar progress, ListView list, NewsAndPromotionsPageAdapter adapter) {
		this.pageadapter = adapter;
		this.context = context;
		this.progress = progress;
		this.list = list;
		// Non-null from the start, so the size check in publish works even when doInBackground
		// never assigns a new list.
		data = new ArrayList<News>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			if(ConnectionUtil.hasConnection(context)){
				String re = ConnectionUtil.downloadTextFromURLGET(url);
				
				JSONObject obj = new JSONObject(re);
				// Replaced before parsing. An exception partway through keeps the entries parsed
				// so far, since the catch only logs.
				data = new ArrayList<News>();
				JSONArray news = obj.getJSONArray("NewsList");
				
				for(int i=0;i<news.length();i++){
				      News p = new News();
				      p.setArBody(news.getJSONObject(i).getString("ArBody"));
				      p.setId(news.getJSONObject(i).getInt("Id"));
				      // Each image field takes the Android_2560_1600 variant of the key, with the
				      // Ar prefix for the Arabic one.
				      p.setArImage(news.getJSONObject(i).getString("ArAndroid_2560_1600"));
				      p.setArTitle(news.getJSONObject(i).getString("ArTitle"));
				      p.setBody(news.getJSONObject(i).getString("Body"));
				      p.setImage(news.getJSONObject(i).getString("Android_2560_1600"));
				      p.setTitle(news.getJSONObject(i).getString("Title"));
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
		
		// An empty result leaves both the ListView and the page adapter's news field untouched.
		if(data.size() > 0){
			NewsAdapter adapter = new NewsAdapter(context, data);
	      list.setAdapter(adapter);
	      // The page adapter receives the same list instance that the NewsAdapter displays.
	      pageadapter.news = data;
		}
		
		
	}

}
