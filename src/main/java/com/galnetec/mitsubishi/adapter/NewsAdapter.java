/*
 * Renders news entries as list rows with an image, a title and a body. On each getView it picks
 * the Arabic or English fields from the "isarabic" flag read through DataUtil.getData, which
 * defaults to false. Images load through the shared ImageLoader with options built once in the
 * constructor. Every call inflates a fresh row and applies the app fonts before returning it.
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

import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private ArrayList<News> items;
    private Activity context;
    private DisplayImageOptions options;

    public ArrayList<News> getItems() {
        return items;
    }

    public NewsAdapter(Activity context, ArrayList<News> items) {
        this.context = context;
        this.items = items;
        // inSampleSize 2 halves each decoded side, so 800x600 becomes 400x300 before display in
        // RGB_565.
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        resizeOptions.inSampleSize = 2;
        resizeOptions.inScaled = true;

        // Memory and disk caching are on, the launcher icon covers failed or empty URIs, and
        // corners are rounded with radius 5.
        options = new DisplayImageOptions.Builder().cacheInMemory().showImageOnFail(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).displayer(new RoundedBitmapDisplayer(5)).
                imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(resizeOptions).build();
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
        // A fresh row is inflated on every call rather than reusing convertView.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.ImageView_NewsImage);
        TextView title = (TextView) itemView.findViewById(R.id.TextView_Title);
        TextView desc = (TextView) itemView.findViewById(R.id.TextView_Desc);
        // The flag is read per row, so a language change shows in rows built afterwards. In the
        // Arabic branch getArImage must not be null, since length() is called on it.
        if (DataUtil.getData(context, "isarabic", false)) {
            // A null Arabic title or the literal text "null" both give an empty title, so the word
            // "null" never appears.
            if (items.get(position).getArTitle() == null || items.get(position).getArTitle().equals("null"))
                title.setText("");
            else
                title.setText(items.get(position).getArTitle());

            // Use the default image when no Arabic image is given
            if (items.get(position).getArImage().length() == 0)
                ImageLoader.getInstance().displayImage(items.get(position).getImage(), image, options);
            else
                ImageLoader.getInstance().displayImage(items.get(position).getArImage(), image, options);

            // The Arabic body is shown as given.
            desc.setText(items.get(position).getArBody());
        } else {
            // The English branch sets title, image and body straight from the item.
            title.setText(items.get(position).getTitle());
            ImageLoader.getInstance().displayImage(items.get(position).getImage(), image, options);
            desc.setText(items.get(position).getBody());
        }
        // Fonts are applied after all text is set.
        FontUtil.setTypeFace(itemView, context);
        return itemView;
    }
}
