/*
 * Supplies the three dealer pages of a ViewPager. Each page is a list of ShowRoom rows shown
 * through ShowRoomAdapter, with the page position passed as its index. If a page's cached list is
 * still null, the page starts a GetShowRoomsAsyncTask and passes it the page's progress bar, list
 * view, position and this adapter. Otherwise the cached list is bound at once.
 */
package com.galnetec.mitsubishi.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galnetec.mitsubishi.asynctask.GetShowRoomsAsyncTask;
import com.galnetec.mitsubishi.model.ShowRoom;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.DealerLocatorActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

/**
 * Three fixed dealer pages. Each page's list is cached in showRooms, serviceCenters or
 * partsOutlets, which match positions 0, 1 and 2.
 */
public class ShowRoomsPageAdapter extends PagerAdapter {
	public DealerLocatorActivity context;
	public ShowRoomsPageAdapter(DealerLocatorActivity context) {
		this.context = context;
	}
	
	/**
	 * Public and null until assigned from outside this class; a null list is what triggers a fresh
	 * load task.
	 */
	public ArrayList<ShowRoom> showRooms, serviceCenters, partsOutlets;
	@Override
	public int getCount() {
		// A fixed count, matching the three positions instantiateItem handles.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = LayoutInflater.from(collection.getContext());
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.page_showroom, (ViewGroup) collection, false);
        ProgressBar progress = (ProgressBar) layout.findViewById(R.id.ProgressBar_Media);
        // Hidden at first; the load task receives it together with the list view.
        progress.setVisibility(View.GONE);
        ListView lv = (ListView) layout.findViewById(R.id.ListView_Showrooms);
        // each page loads its showrooms once; cached lists are reused afterwards
        if (position == 0){
        	if (showRooms == null)
        		new GetShowRoomsAsyncTask(context, progress, lv, position, this).execute();
        	else
        		lv.setAdapter(new ShowRoomAdapter(context, showRooms, position));
        }else if (position == 1){
        	if (serviceCenters == null)
        		new GetShowRoomsAsyncTask(context, progress, lv, position, this).execute();
        	else
        		lv.setAdapter(new ShowRoomAdapter(context, serviceCenters, position));
        }else if (position == 2){
        	if (partsOutlets == null)
        		new GetShowRoomsAsyncTask(context, progress, lv, position, this).execute();
        	else
        		lv.setAdapter(new ShowRoomAdapter(context, partsOutlets, position));
        }
        ((ViewPager) collection).addView(layout);
        FontUtil.setTypeFace(layout, context);
        return layout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild all three pages, so a page whose list
		// has since been cached binds it directly instead of starting another task.
		return POSITION_NONE;
	}

}
