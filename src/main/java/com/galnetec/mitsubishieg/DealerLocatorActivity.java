/*
 * Shows a map above a three-page pager and keeps the pager page, the highlighted tab label and the
 * map marker in step. Tapping one of the three tab labels sets index and moves the pager. The
 * pager's page-selected callback then recolors the labels and clears the map. If the adapter's
 * list for that page is loaded, it also centers on and marks the list's first entry. The stored
 * language is applied to resources before the layout is inflated, and fonts are applied to the
 * whole view tree once it is built.
 */
package com.galnetec.mitsubishieg;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galnetec.mitsubishi.adapter.ShowRoomsPageAdapter;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class DealerLocatorActivity extends FragmentActivity implements OnClickListener, OnPageChangeListener {
	private TextView showrooms,servicecenters,outlets;
	/**
	 * Page now shown: 0 showrooms, 1 service centers, 2 outlets. Both tab clicks and page changes
	 * write it.
	 */
	public int index=0;
	public ViewPager artViews;
	private GoogleMap map;
	private ShowRoomsPageAdapter adapter;
	private SupportMapFragment mapfragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // Runs before setContentView so the layout and its strings are inflated under the stored
		 // locale.
		 setLanguage();
		setContentView(R.layout.activity_dealerlocator);
		setHeader();
		setMainView();
		
		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		// Runs after setMainView so every view already built, including the header title, gets the
		// app typeface.
		FontUtil.setTypeFace(vg, this);
		
	}
	private void setLanguage()
	{
		// Reads the stored language code, falling back to "en" when none is saved. It becomes both
		// the JVM default locale and the resources' locale.
		Locale locale = new Locale(DataUtil.getData(this,"language", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	void setHeader()
	{
		((TextView)findViewById(R.id.TextView_Title)).setText(R.string.dealerlocater);	
	}
	void setMainView()
	{
		// The map comes from the fragment declared in the layout, and later steps call it
		// directly, so it must exist here.
		mapfragment = ( SupportMapFragment ) getSupportFragmentManager().findFragmentById(R.id.frag_map);
		map = mapfragment.getMap();
		map.setMyLocationEnabled(true);
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		findViewById(R.id.ImageView_Menu).setOnClickListener(this);
		showrooms=(TextView)findViewById(R.id.TextView_ShowsRooms);
		showrooms.setOnClickListener(this);
		servicecenters=(TextView)findViewById(R.id.TextView_ServicesCenters);
		servicecenters.setOnClickListener(this);
		 outlets=(TextView)findViewById(R.id.TextView_OutLet);
		outlets.setOnClickListener(this);
		artViews = (ViewPager ) findViewById( R.id.view_pager );
		// The listener is attached before the adapter and current item are set, so page changes
		// from then on pass through onPageSelected.
		artViews.setOnPageChangeListener(this);
		adapter = new ShowRoomsPageAdapter(this);
		artViews.setAdapter(adapter);
		// index starts at 0, so showrooms is the first page.
		artViews.setCurrentItem(index);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.TextView_ShowsRooms:
			index=0;
			// This only moves the pager. Recoloring and the map update happen in onPageSelected
			// when the page changes.
			artViews.setCurrentItem(index);
			break;
		case R.id.TextView_ServicesCenters:
			index=1;
			artViews.setCurrentItem(index);
			break;
		case R.id.TextView_OutLet:
			index=2;
			artViews.setCurrentItem(index);
			break;
		// Menu here only finishes this screen.
		case R.id.ImageView_Menu:
			finish();
			break;

		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Keeps index in step with swipes as well as tab taps.
		index=position;
		if(index==0)
		{
			// Removes the previous page's marker so only the current category's point shows.
			map.clear();
			// The selected tab is drawn red and the other two black.
			showrooms.setTextColor(Color.parseColor("#ff0000"));
			servicecenters.setTextColor(Color.parseColor("#000000"));
			outlets.setTextColor(Color.parseColor("#000000"));
			// The list stays null until the adapter has loaded it. Until then the map is left
			// cleared with no marker.
			if(adapter.showRooms!=null)
			{
					// Only the list's first entry is plotted. The getLog value goes in as the
					// first argument, matching loadmap's (lng, lat) order.
					loadmap(Double.parseDouble(adapter.showRooms.get(0).getLog()), Double.parseDouble(adapter.showRooms.get(0).getLat()), index);

			}
		}
		else  if(index==1)
		{
			map.clear();
			servicecenters.setTextColor(Color.parseColor("#ff0000"));
			showrooms.setTextColor(Color.parseColor("#000000"));
			outlets.setTextColor(Color.parseColor("#000000"));
			if(adapter.serviceCenters!=null)
			{

				loadmap(Double.parseDouble(adapter.serviceCenters.get(0).getLog()), Double.parseDouble(adapter.serviceCenters.get(0).getLat()), index);
			}
		}
		else   if(index==2)
		{
			map.clear();
			outlets.setTextColor(Color.parseColor("#ff0000"));
			servicecenters.setTextColor(Color.parseColor("#000000"));
			showrooms.setTextColor(Color.parseColor("#000000"));
			if(adapter.partsOutlets!=null)
			{
				loadmap(Double.parseDouble(adapter.partsOutlets.get(0).getLog()), Double.parseDouble(adapter.partsOutlets.get(0).getLat()), index);
			}
		}
	}

	
	// index 1 (service centers) uses its own marker icon
	public void  loadmap(double lng,double lat,int index)
	{
		// The zoom animates to 15 first, then the second animation re-centers on the point at the
		// same zoom 15.
		map.animateCamera( CameraUpdateFactory.zoomTo( 15.0f ) );
		// The arguments arrive as (lng, lat) but LatLng takes latitude first, so they are swapped
		// here. For example, loadmap(31.2, 30.0, 0) places the point at latitude 30.0, longitude
		// 31.2 with the default icon.
		LatLng loc = new LatLng(lat,lng);
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
		// Runs on every call and only switches on zoom controls and the zoom and rotate gestures.
		UiSettings uisetting=map.getUiSettings();
		uisetting.setZoomControlsEnabled(true);
		uisetting.setZoomGesturesEnabled(true);
		uisetting.setRotateGesturesEnabled(true);
		if(index==1)
		{
			map.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.dmapicon2)));
		}
		else
		{
			map.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.dmap_icon)));
		}
	}

	
}
