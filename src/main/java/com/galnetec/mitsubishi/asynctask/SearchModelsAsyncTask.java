/*
 * Downloads the full model catalogue and keeps only the models whose English or Arabic name
 * contains a search keyword, grouped under their categories. Each category in
 * ModelCategoryJsonList becomes a Model, and each entry of its ModelList becomes a ModelItem.
 * Categories with at least one match are kept. onPreExecute shows the progress bar, and publish
 * hides it, reports a missing connection, and hands a non-empty result to
 * ModelsActivity.updateData.
 */
package com.galnetec.mitsubishi.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.model.ModelItem;
import com.galnetec.mitsubishi.util.ConnectionUtil;
import com.galnetec.mitsubishieg.ModelsActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchModelsAsyncTask extends AsyncTask<Void, Void, Void> {

	private ModelsActivity context;
	private boolean noConnection;
	private String url="http://api.service.example/WebServices.aspx?operation=getmodels";
	/**
	 * data is set in the constructor so publish never sees null, even when the background work is
	 * skipped or fails before parsing.
	 */
	private ArrayList<Model>data;
	private ProgressBar progress;
	private String searchkeyword;
	
	public SearchModelsAsyncTask(ModelsActivity context,ProgressBar progress,String searchkeyword) {
		this.context=context;
		this.progress=progress;
		data=new ArrayList<Model>();
		// The keyword is lowercased once here, and each name is lowercased before comparison, so
		// matching ignores case. An empty keyword matches every model, because contains("") is
		// true.
		this.searchkeyword=searchkeyword.toLowerCase();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(ConnectionUtil.hasConnection(context)) {
				String re=ConnectionUtil.downloadTextFromURLGET(url);
				JSONObject obj=new JSONObject(re);
				// The list is recreated before parsing. If parsing throws partway through, the
				// categories added so far stay in data and are still delivered.
				data=new ArrayList<Model>();
				JSONArray categories=obj.getJSONArray("ModelCategoryJsonList");
				for(int i=0;i<categories.length();i++) {
					
					Model p=new Model();
					p.setArModelCategoryName(categories.getJSONObject(i).getString("ArModelCategoryName"));
					p.setModelCategoryID(categories.getJSONObject(i).getInt("ModelCategoryID"));
					p.setModelCategoryName(categories.getJSONObject(i).getString("ModelCategoryName"));
					
					JSONArray models=categories.getJSONObject(i).getJSONArray("ModelList");
					ArrayList<ModelItem> mitems=new ArrayList<ModelItem>();
					boolean find=false;
					for(int k=0;k<models.length();k++) {
						ModelItem item=new ModelItem();
						item.setArModelImage(models.getJSONObject(k).getString("ArModelImage"));
						item.setArModelName(models.getJSONObject(k).getString("ArModelName"));
						item.setCategoryId(models.getJSONObject(k).getInt("CategoryId"));
						item.setId(models.getJSONObject(k).getInt("Id"));
						item.setMainSpecs(models.getJSONObject(k).getString("MainSpecs"));
						item.setModelImage(models.getJSONObject(k).getString("ModelImage"));
						item.setModelName(models.getJSONObject(k).getString("ModelName"));
						item.setMainImage(models.getJSONObject(k).getString("MainImageIPad"));
						
						// A model is kept if either name contains the keyword, e.g. keyword "lan"
						// matches "Lancer".
						if(item.getModelName().toLowerCase().contains(searchkeyword) ||item.getArModelName().toLowerCase().contains(searchkeyword)) {
							mitems.add(item);
							find=true;
						}
						
					}
					p.setModels(mitems);
					// find is true exactly when mitems is non-empty, so the effect is that
					// categories with no matching model are skipped.
					if(find || p.getModels().size()>0 )  data.add(p);
					
				}
				
			}
			else {
				noConnection=true;
			}
		}catch(Exception e) {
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
		if(noConnection) {
			Toast.makeText(context, context.getResources().getString(R.string.noconnection), Toast.LENGTH_LONG).show();
		}
		// An empty result leaves the activity's current list untouched instead of clearing it. The
		// no-connection toast is shown independently of this check.
		if(data.size()>0) context.updateData(data);
	}

}
