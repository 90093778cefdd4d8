/*
 * Renders parts and accessories as list rows with an image, a name and a description. The image
 * URL is the same in both languages. The text comes from the Arabic or English fields, chosen by
 * the "isarabic" flag read through DataUtil.getData with default false. Display options are built
 * once in the constructor and reused for every row.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.model.PartsAndAccessory;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class PartsAndAccessoryAdapter extends BaseAdapter {
    
    private ArrayList<PartsAndAccessory> items;
    private Activity context;
    private DisplayImageOptions options;
    
    public ArrayList<PartsAndAccessory> getItems() {
        return items;
    }
    
    public PartsAndAccessoryAdapter(Activity context, ArrayList<PartsAndAccessory> items) {
        this.context = context;
        this.items = items;
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        // inSampleSize 2 halves each side at decode time, so 600x400 becomes 300x200.
        resizeOptions.inSampleSize = 2;
        resizeOptions.inScaled = true;
        
        // Memory and disk caching are on, the launcher icon covers failed or empty URIs, and
        // corners are rounded with radius 5.
        options = new DisplayImageOptions.Builder().cacheInMemory().showImageOnFail(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
                .displayer(new RoundedBitmapDisplayer(5)).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(resizeOptions).build();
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
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from item_parts and ignores convertView.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parts, parent, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.ImageView_PartsImage);
        // The image loads from getImageurl before any text is chosen.
        ImageLoader.getInstance().displayImage(items.get(position).getImageurl(), image, options);
        TextView title = (TextView) itemView.findViewById(R.id.TextView_Title);
        TextView desc = (TextView) itemView.findViewById(R.id.TextView_Content);
        // The flag is read for each row as it is built.
        if (DataUtil.getData(context, "isarabic", false)) {
            title.setText(items.get(position).getArName());
            desc.setText(items.get(position).getArDescription());
        } else {
            title.setText(items.get(position).getName());
            desc.setText(items.get(position).getDescription());
        }
        // Fonts are applied last, over the whole row.
        FontUtil.setTypeFace(itemView, context);
        return itemView;
    }
}
