/*
 * Pages through News items as promotion images, one page per item, each loaded through the shared
 * ImageLoader. Tapping an image opens FullImageActivity with that item's image URL. Pages are
 * added to and removed from the ViewPager directly. Because getItemPosition returns POSITION_NONE,
 * every page is rebuilt on notifyDataSetChanged.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.FullImageActivity;
import com.galnetec.mitsubishieg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class PromotionsPageAdapter extends PagerAdapter {
    /**
     * The Activity serves for inflating, loading fonts and starting the full-image screen.
     */
    public Activity context;
    private ArrayList<News> items;
    private DisplayImageOptions options;

    public PromotionsPageAdapter(Activity context, ArrayList<News> items) {
        this.context = context;
        this.items = items;
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        // inSampleSize 2 halves each side at decode time, so 800x600 becomes 400x300.
        resizeOptions.inSampleSize = 2;
        resizeOptions.inScaled = true;

        // Images are cached in memory and on disk, the launcher icon covers failed or empty URIs,
        // and corners are rounded with radius 5.
        options = new DisplayImageOptions.Builder().cacheInMemory().showImageOnFail(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).displayer(new RoundedBitmapDisplayer(5)).
                imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(resizeOptions).build();
    }

    @Override
    public int getCount() {
        // There is one page per item, so an empty list yields no pages.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(View parent, final int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_promotion, (ViewGroup) parent, false);
        ImageView image = (ImageView) viewGroup.findViewById(R.id.ImageView_Promotion);
        // The listener captures the final position and reads the item again at tap time.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FullImageActivity.class);
                i.putExtra("imurl", items.get(position).getImage());
                context.startActivity(i);
            }
        });
        // The same URL serves both the page image and the full-screen view.
        ImageLoader.getInstance().displayImage(items.get(position).getImage(), image, options);
        ((ViewPager) parent).addView(viewGroup);
        FontUtil.setTypeFace(viewGroup, context);
        return viewGroup;
    }

    /**
     * The view that instantiateItem added is taken off the pager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so the pager rebuilds them all when notified.
        return PagerAdapter.POSITION_NONE;
    }
}
