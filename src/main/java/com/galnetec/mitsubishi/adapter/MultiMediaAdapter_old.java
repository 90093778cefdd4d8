/*
 * Fills a list or grid with multimedia tiles, each showing a thumbnail through the shared
 * ImageLoader, using display options built once in the constructor. getView inflates a tile, sizes
 * it from dimension resources, and then branches on isVideo. Image tiles hide the video badge and
 * open FullImageActivity with the thumbnail URL. Video tiles show a localized title and open the
 * YouTube standalone player, or a plain view intent when no activity answers the player intent.
 * The Activity passed in serves for resources, preferences, intents and fonts.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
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
import java.util.List;

public class MultiMediaAdapter_old extends BaseAdapter {

    private ArrayList<MultimediaItem> items;
    private Activity context;
    private DisplayImageOptions options;

    public ArrayList<MultimediaItem> getItems() {
        return items;
    }

    public MultiMediaAdapter_old(Activity context, ArrayList<MultimediaItem> items) {
        this.context = context;
        this.items = items;
        // With inSampleSize 2 the decoder halves each side, so a 1000x800 source decodes to
        // 500x400. RGB_565 then stores two bytes per pixel.
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        resizeOptions.inSampleSize = 2;
        resizeOptions.inScaled = true;

        // Images are cached in memory and on disk, and the launcher icon shows for failed or empty
        // URIs. RoundedBitmapDisplayer(5) rounds the corners with radius 5.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new tile is inflated on each call rather than reusing convertView.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multimedia, parent, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.ImageView_Multimedia);
        // The tile gets a fixed pixel size from image_width and image_height, as LinearLayout
        // parameters.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.image_width), context
                .getResources().getDimensionPixelSize(R.dimen.image_height));
        itemView.setLayoutParams(lp);

        ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(), image, options);
        if (!items.get(position).isVideo()) {
            itemView.findViewById(R.id.ImageView_Video).setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, FullImageActivity.class);
                    // The full-screen view receives the thumbnail URL under the "imurl" extra.
                    i.putExtra("imurl", items.get(position).getThumbnail());
                    context.startActivity(i);
                }
            });

        } else {
            // Only video tiles set the title, picked by the "isarabic" flag, which defaults to
            // false.
            TextView item_title = (TextView) itemView.findViewById(R.id.ImageView_Multimedia_text);
            if (DataUtil.getData(context, "isarabic", false))
                item_title.setText(items.get(position).getTitleAR());
            else
                item_title.setText(items.get(position).getTitleEN());
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = items.get(position).getUrl();
                    // The id is everything after the first "v=", so "watch?v=abc123" gives
                    // "abc123", and a trailing "&t=10" would stay attached. With no "v=", indexOf
                    // gives -1 and substring(1) drops just the first character.
                    String vid = url.substring(url.indexOf("v=") + 2);
                    // DataUtil.getDevKey supplies the developer key that the player intent
                    // carries.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(context, DataUtil.getDevKey(), vid);
                    // Fall back to a plain view intent when the YouTube player is not available
                    if (canResolveIntent(intent)) {
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            });
        }
        // Fonts are applied to the whole tile once its text is set.
        FontUtil.setTypeFace(itemView, context);
        return itemView;
    }

    private boolean canResolveIntent(Intent intent) {
        // Passing flags 0 to queryIntentActivities lists matching activities. The result is true
        // only if at least one exists, and otherwise the click falls back to the view intent.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && ! resolveInfo.isEmpty();
    }

}
