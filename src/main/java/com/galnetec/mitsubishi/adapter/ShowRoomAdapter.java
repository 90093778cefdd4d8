/*
 * Fills one dealer list row for each ShowRoom, showing the name, address and phone in Arabic or
 * English according to the "isarabic" flag, and wires the map and call icons. The index given by
 * the page adapter selects the map icon image and is also passed to the activity's loadmap when
 * the map icon is tapped. The literal string "null" in the address or phone is handled as missing
 * data.
 */
package com.galnetec.mitsubishi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.model.ShowRoom;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.DealerLocatorActivity;
import com.galnetec.mitsubishieg.R;

import java.util.ArrayList;

public class ShowRoomAdapter  extends BaseAdapter{
	private DealerLocatorActivity context;
	private ArrayList<ShowRoom> items;
	/**
	 * Position of the pager page this list belongs to; only the value 1 changes the map icon
	 * image.
	 */
	private int index;
	
	public ArrayList<ShowRoom> getItems() {
		return items;
	}

	public ShowRoomAdapter(DealerLocatorActivity context, ArrayList<ShowRoom> items, int index) {
        this.context = context;
        this.items = items;
        this.index = index;
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position; rows have no other stable id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_dealerlocator, parent, false);
        TextView tname = (TextView) layout.findViewById(R.id.TextView_Name);
        TextView phone = (TextView) layout.findViewById(R.id.TextView_Phone);
        TextView taddress = (TextView) layout.findViewById(R.id.TextView_Address);
        phone.setText(items.get(position).getPhone());
        // Read for every row, so rows built after a language change follow the new setting.
        boolean isArabic = DataUtil.getData(context, "isarabic", false);
		if (isArabic){
			tname.setText(items.get(position).getArName());
			// An address stored as the text "null" is shown as empty.
			if (!items.get(position).getArAddress().equals("null"))
				taddress.setText(items.get(position).getArAddress());
			else
				taddress.setText("");
		}
		else{
			tname.setText(items.get(position).getName());
			if (!items.get(position).getAddress().equals("null"))
				taddress.setText(items.get(position).getAddress());
			else
				taddress.setText("");
		}
        layout.findViewById(R.id.ImageView_MapIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Both coordinates are parsed as doubles before the map intent starts, so a
            	// non-numeric value throws NumberFormatException and neither map opens. loadmap
            	// receives longitude first, while the daddr query lists latitude first.
            	context.loadmap(Double.parseDouble(items.get(position).getLog()), Double.parseDouble(items.get(position).getLat()), index);
        		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
        		    Uri.parse("http://maps.google.com/maps?daddr=" + items.get(position).getLat() + "," +items.get(position).getLog()));
        		context.startActivity(intent);
            }
        });
        // Without a usable number, the phone text is hidden with INVISIBLE, which keeps its space,
        // and the call icon gets no listener.
        if(!items.get(position).getPhone().equals("null")&&!items.get(position).getPhone().equals("")){
	        layout.findViewById(R.id.ImageView_CallIcon).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	 Intent intentcall = new Intent(Intent.ACTION_DIAL);
	            	 String phone = items.get(position).getPhone();
	            	 // only the first of several numbers, which GetShowRoomsAsyncTask joins with " - ", is dialled
	            	 if (phone.contains(" - "))
	            		 phone = phone.substring(0, phone.indexOf(" - "));
	                 // For "123 - 456" this dials "123".
	                 intentcall.setData(Uri.parse("tel:"+phone));
	                 // ACTION_DIAL opens the dialer with the number filled in; the user still
	                 // places the call.
	                 context.startActivity(intentcall);
	            }
	        });
        }
        else
        	phone.setVisibility(View.INVISIBLE);
        ImageView mapicon = (ImageView) layout.findViewById(R.id.ImageView_MapIcon);
        if (index == 1)
        	mapicon.setImageResource(R.drawable.dmapicon2);
        else
        	mapicon.setImageResource(R.drawable.dmap_icon);
        FontUtil.setTypeFace(layout, context);
		return layout;
	}
}
