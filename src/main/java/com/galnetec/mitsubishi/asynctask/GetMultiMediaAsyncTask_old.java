/*
 * Loads multimedia entries from a web service on a background thread and shows them in a
 * FeatureCoverFlow. The constructor picks the endpoint from the video flag. doInBackground
 * downloads the JSON and parses it into MultimediaItem objects, using one of two shapes.
 * onPostExecute then runs publish on the UI thread, which hides the progress bar, shows a toast if
 * there was no connection, and installs an adapter. The data and noConnection fields carry the
 * outcome from the worker thread to the UI thread.
 */
package com.galnetec.mitsubishi.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelrora.components.ui.containers.FeatureCoverFlow;
import com.galnetec.mitsubishi.adapter.MultiMediaAdapter_old;
import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.R;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GetMultiMediaAsyncTask_old extends AsyncTask<Void, Void, Void> {

	private Activity context;
	private String url ="";
	private ProgressBar progress;
	private ArrayList<MultimediaItem> data;
	private FeatureCoverFlow list;
	/**
	 * noConnection is set only when the connectivity check fails. video selects both the endpoint
	 * and the JSON array and keys that doInBackground reads.
	 */
	private boolean noConnection, video;

	public GetMultiMediaAsyncTask_old(Activity context, ProgressBar progress, FeatureCoverFlow list, boolean video) {
		this.video = video;
		if(video)
			url= "http://api.example/WebServices.aspx?operation=getmultimediavideos";
		else
			url= "http://api.example/WebServices.aspx?operation=getmultimedia";


		this.context = context;
		this.progress = progress;
		this.list = list;
		// Starts as an empty list, so publish can call data.size() even when no download replaces
		// it.
		data = new ArrayList<MultimediaItem>();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try{
			if(ConnectionUtil.hasConnection(context)){
			  String re = ConnectionUtil.downloadTextFromURLGET(url);
			  // Video entries read Id, both titles, Thumbnail and URL. Image entries read only Id
			  // and the Android_1280_800 thumbnail.
			  if(video){
				  JSONObject obj = new JSONObject(re);
				  // A new list is assigned before parsing. If a later entry throws, the catch only
				  // logs, and the items already added stay in data and are still shown by publish.
				  data = new ArrayList<MultimediaItem>();
				  JSONArray videos = obj.getJSONArray("MultimediaVideoList");
				  for(int i=0;i<videos.length();i++){
					  MultimediaItem p = new MultimediaItem();
					  p.setVideo(true);
				      p.setId(videos.getJSONObject(i).getInt("Id"));
				      p.setTitleAR(videos.getJSONObject(i).getString("ArTitle"));
				      p.setTitleEN(videos.getJSONObject(i).getString("Title"));
				      p.setThumbnail(videos.getJSONObject(i).getString("Thumbnail"));
				      p.setUrl(videos.getJSONObject(i).getString("URL"));
				      data.add(p);
				  }
			  }else{
				  JSONObject obj = new JSONObject(re);
				  data = new ArrayList<MultimediaItem>();
				  JSONArray images = obj.getJSONArray("MultimediaList");
				  for(int i=0;i<images.length();i++){
					  MultimediaItem p = new MultimediaItem();
					  p.setVideo(false);
				      p.setId(images.getJSONObject(i).getInt("Id"));
				      p.setThumbnail(images.getJSONObject(i).getString("Android_1280_800"));
				      data.add(p);
				  }
			  }
			}else{
			  // No request is made. data stays the empty list from the constructor, so publish
			  // shows only the toast.
			  noConnection = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Parses the given XML text into a DOM Document with a default DocumentBuilder; any parser
	 * exception propagates to the caller.
	 */
	private Document loadXMLFromString(String xml) throws Exception
	{
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    // External entities are never resolved
	    builder.setEntityResolver(new EntityResolver() {
	        @Override
	        public InputSource resolveEntity(String publicId, String systemId) {
	            return new InputSource(new StringReader(""));
	        }
	    });
	    InputSource is = new InputSource(new StringReader(xml));
	    Document doc = builder.parse(is);
	    return doc;
	        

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
		// Runs on the UI thread after doInBackground, so the bar is hidden whether the load
		// succeeded, failed or returned nothing.
		progress.setVisibility(View.GONE);
		if(noConnection){
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG)
			.show();
		}
		
		// With zero items the cover flow keeps whatever adapter it already had.
		if(data.size() > 0){
	      MultiMediaAdapter_old adapter = new MultiMediaAdapter_old(context, data);
	      // Cover height and width are read as pixel sizes from dimension resources and applied
	      // before the adapter is attached.
	      list.setCoverHeight(context.getResources().getDimensionPixelSize(R.dimen.image_height));
	      list.setCoverWidth(context.getResources().getDimensionPixelSize(R.dimen.image_width));
	      list.setReflectionOpacity(0);
	      list.setAdapter(adapter);
	      
		}
		
	}

}
