/*
 * Supplies a FancyCoverFlow with image tiles built from multimedia items. Each tile shows the
 * Arabic or English thumbnail, chosen by the "isarabic" flag read through DataUtil.getData with
 * default false. It always hides the video badge and opens FullImageActivity on tap. Display
 * options are built once in the constructor and shared by every tile.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.galnetec.mitsubishi.model.MultimediaItem;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.FullImageActivity;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class PromisesAdapter extends FancyCoverFlowAdapter {
    
    private ArrayList<MultimediaItem> items;
    private Activity context;
    private DisplayImageOptions options;
    
    public ArrayList<MultimediaItem> getItems() {
        return items;
    }
    
    public PromisesAdapter(Activity context, ArrayList<MultimediaItem> items) {
        this.context = context;
        this.items = items;
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        // inSampleSize 2 halves each decoded side, so 1200x900 becomes 600x450.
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
    public View getCoverFlowItem(final int position, View convertView, ViewGroup parent) {
        // This reuses the item_multimedia layout and inflates a fresh tile per call.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multimedia, parent, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.ImageView_Multimedia);
        // The tile is sized with FancyCoverFlow.LayoutParams from the image_width and image_height
        // pixel sizes.
        FancyCoverFlow.LayoutParams lp = new FancyCoverFlow.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.image_width),
                context.getResources().getDimensionPixelSize(R.dimen.image_height));
        itemView.setLayoutParams(lp);
        // The thumbnail language is chosen when the tile is bound.
        if (DataUtil.getData(context, "isarabic", false))
            ImageLoader.getInstance().displayImage(items.get(position).getThumbnailAR(), image, options);
        else
            ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(), image, options);
        // The video badge is hidden for every item, whatever isVideo holds.
        itemView.findViewById(R.id.ImageView_Video).setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FullImageActivity.class);
                // The flag is read again at tap time. If the language changed after binding, the
                // opened image can differ from the thumbnail shown.
                if (DataUtil.getData(context, "isarabic", false))
                    i.putExtra("imurl", items.get(position).getThumbnailAR());
                else 
                    i.putExtra("imurl", items.get(position).getThumbnail());
                
                context.startActivity(i);
            }
        });
        // Fonts are applied before the tile is returned.
        FontUtil.setTypeFace(itemView, context);
        
        return itemView;
    }
}
