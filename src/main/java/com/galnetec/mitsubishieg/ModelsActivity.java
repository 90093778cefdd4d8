/*
 * Lists model categories in a ViewPager with a row of tabs above it. The list comes from
 * GetModelsAsyncTask, or from SearchModelsAsyncTask when the "issearch" extra is true. The public
 * updateData takes the loaded list, builds one equally weighted tab per model, sets the pager
 * adapter and stores the first model as the application's selectedParentModel. Swipes and tab taps
 * both update index, and updateTabs marks the tab at index as selected. The activity stores itself
 * in the application as currentModelsActivity.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.adapter.ModelsPageAdapter;
import com.galnetec.mitsubishi.adapter.ModelsPageIndicatorAdapter;
import com.galnetec.mitsubishi.asynctask.GetModelsAsyncTask;
import com.galnetec.mitsubishi.asynctask.SearchModelsAsyncTask;
import com.galnetec.mitsubishi.model.Model;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ModelsActivity extends Activity implements OnClickListener,
		OnPageChangeListener {
	public ViewPager artViews;
	private LinearLayout tabsLayout;
	/**
	 * Position of the current page and tab. updateData opens the pager at whatever value this
	 * holds.
	 */
	public int index = 0;
	private ModelsPageAdapter pageadapter;
	/**
	 * One view per model, created in updateData. It stays null until then, so updateTabs would
	 * throw if it ran earlier.
	 */
	private View[] tabs;
	private boolean issearch;
	private ArrayList<Model> allModelsData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLanguage();
		setContentView(R.layout.activity_models);
		// Extras are read without a null check, so the starting Intent must carry them; a missing
		// "issearch" key reads as false. setHeader and setMainView both rely on this flag, so they
		// run after it.
		issearch = getIntent().getExtras().getBoolean("issearch");
		setHeader();
		setMainView();
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		FontUtil.setTypeFace(vg, this);
		((MitsubishiApp) getApplication()).currentModelsActivity = this;
	}

	private void setLanguage() {
		Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

	}

	void setHeader() {
		TextView title = (TextView) findViewById(R.id.TextView_Title);
		if (issearch) {
			title.setText(R.string.searchresults);
		} else {
			title.setText(R.string.models);
		}

	}

	void setMainView() {
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);

		artViews = (ViewPager) findViewById(R.id.view_pager);
		artViews.setOnPageChangeListener(this);
		tabsLayout = (LinearLayout) findViewById(R.id.LinearLayout_Tabs);
		ProgressBar progress = (ProgressBar) findViewById(R.id.ProgressBar_Media);
		progress.setVisibility(View.GONE);

		// A search also requires the "searchword" extra.
		if (!issearch) {
			new GetModelsAsyncTask(this, progress).execute();
		} else {
			String searchword = getIntent().getExtras().getString("searchword");
			new SearchModelsAsyncTask(this, progress, searchword).execute();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ImageView_Menu:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps index in step with swipes, so the selected-tab marker follows the page.
		index = position;
		updateTabs();

	}

	public void updateData(final ArrayList<Model> data) {
		allModelsData = data;
		// Each tab gets width 0 and weight 1, so 4 models, for example, split the row into
		// quarters.
		tabs = new View[data.size()];
		ModelsPageIndicatorAdapter adapter = new ModelsPageIndicatorAdapter(
				this, data);
		for (int i = 0; i < data.size(); i++) {
			tabs[i] = adapter.getView(i, null, tabsLayout);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			tabs[i].setLayoutParams(param);

			// k copies the loop value, so each listener keeps its own position.
			final int k = i;
			tabs[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					index = k;
					artViews.setCurrentItem(index);
					((MitsubishiApp) getApplication()).selectedParentModel = data
							.get(index);
				}
			});
			tabsLayout.addView(tabs[i]);
		}

		((MitsubishiApp) getApplication()).selectedParentModel = data.get(0);

		pageadapter = new ModelsPageAdapter(this, data);
		artViews.setAdapter(pageadapter);
		artViews.setCurrentItem(index);

		updateTabs();
	}

	/**
	 * Shows the selected marker only on the tab at index. The other tabs use INVISIBLE rather than
	 * GONE, so every tab keeps its space.
	 */
	private void updateTabs() {
		for (int i = 0; i < tabs.length; i++) {
			if (i == index)
				tabs[i].findViewById(R.id.LinearLayout_Selected)
						.setVisibility(View.VISIBLE);
			else
				tabs[i].findViewById(R.id.LinearLayout_Selected)
						.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets the pager, the tabs and selectedParentModel to the first model. allModelsData must
	 * already have been set by updateData.
	 */
	public void selectFirstItem() {
		index = 0;
		artViews.setCurrentItem(index);
		updateTabs();
		((MitsubishiApp) getApplication()).selectedParentModel = allModelsData
				.get(index);

	}
}
