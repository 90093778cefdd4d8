/*
 * Builds the two pages on demand. Page 0 inflates page_showroom, holding a ListView of NewsAdapter
 * rows, and page 1 inflates page_promotions, holding a nested promotions pager with a circle
 * indicator. When data is missing, a load task gets the Activity, the page's progress bar, the
 * list or page view, and this adapter itself. setPromotionData is public so it can be called with
 * a built promotions page, and it needs promotions to be non-null.
 */
package com.galnetec.mitsubishi.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnetec.mitsubishi.asynctask.GetNewsAsyncTask;
import com.galnetec.mitsubishi.asynctask.GetPromotionsAsyncTask;
import com.galnetec.mitsubishi.model.News;
import com.galnetec.mitsubishi.util.FontUtil;
import com.galnetec.mitsubishieg.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Two-page pager where page 0 lists news and page 1 shows promotions. A null news or promotions means
 * not loaded yet, and building that page starts a load task.
 */
public class NewsAndPromotionsPageAdapter extends PagerAdapter {
    public Activity context;
    /**
     * These are public and read on every instantiateItem call.
     */
    public ArrayList<News> news, promotions;

    public NewsAndPromotionsPageAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is always two, whatever the data holds.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(View parent, final int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewGroup page;
        if (position == 0) {
            page = (ViewGroup) inflater.inflate(R.layout.page_showroom, (ViewGroup) parent, false);
            ProgressBar progress = (ProgressBar) page.findViewById(R.id.ProgressBar_Media);
            // The progress bar starts hidden and is handed to the load task.
            progress.setVisibility(View.GONE);
            ListView list = (ListView) page.findViewById(R.id.ListView_Showrooms);
            // Each build of page 0 while news is still null starts another GetNewsAsyncTask.
            // Otherwise rows are bound at once.
            if (news == null)
                new GetNewsAsyncTask(context, progress, list, this).execute();
            else
                list.setAdapter(new NewsAdapter(context, news));

        } else {
            page = (ViewGroup) inflater.inflate(R.layout.page_promotions, (ViewGroup) parent, false);
            ProgressBar progress = (ProgressBar) page.findViewById(R.id.ProgressBar_Media);
            progress.setVisibility(View.GONE);
            // The same rule applies to promotions, with the whole page given to the task.
            if (promotions == null)
                new GetPromotionsAsyncTask(context, progress, page, this).execute();
            else
                setPromotionData(page);
        }
        ((ViewPager) parent).addView(page);
        // Fonts are applied after the page is attached to the pager.
        FontUtil.setTypeFace(page, context);
        return page;
    }

    public void setPromotionData(ViewGroup page) {
        TextView count = (TextView) page.findViewById(R.id.TextView_PhotosNumber);
        // "" + size turns the count into text, so 3 promotions show "3".
        count.setText("" + promotions.size());
        ViewPager pager = (ViewPager) page.findViewById(R.id.ViewPager_Promotions);
        // A new nested adapter is made on every call, over the current promotions list.
        pager.setAdapter(new PromotionsPageAdapter(context, promotions));
        CirclePageIndicator mIndicator = (CirclePageIndicator) page.findViewById(R.id.indicator);
        // The indicator is bound after the pager has its adapter.
        mIndicator.setViewPager(pager);
        // The data frame becomes visible only once count, pager and indicator are set.
        page.findViewById(R.id.FrameLAyout_Data).setVisibility(View.VISIBLE);
    }

    /**
     * The page view that instantiateItem returned is removed from the pager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so each page
        // reads news and promotions again.
        return PagerAdapter.POSITION_NONE;
    }
}
