/*
 * Shows news and promotions as two pages of a ViewPager backed by NewsAndPromotionsPageAdapter,
 * with two text tabs above it. Tapping a tab moves the pager to page 0 or 1. onPageSelected keeps
 * index in step with the pager and paints the active tab red and the other black. The menu image
 * closes the screen.
 */
package com.galnetec.mitsubishieg;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnetec.mitsubishi.adapter.NewsAndPromotionsPageAdapter;
import com.galnetec.mitsubishi.util.DataUtil;
import com.galnetec.mitsubishi.util.FontUtil;

import java.util.Locale;

public class PromotionsAndNewsActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {    

    /**
     * Page of the pager: 0 is latest news and 1 is promotions. It is public, and setMainView uses
     * it as the starting page.
     */
    public int index = 0;
    public ViewPager artViews;
    private TextView latestnew;
    private TextView promotions;
    private NewsAndPromotionsPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //change locale
        setLanguage();
        // Inflated after setLanguage so its strings use the chosen locale.
        setContentView(R.layout.activity_newsandoffers);

        setHeader();
        setMainView();

        /* Set Font*/
        ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
        FontUtil.setTypeFace(vg, this);
    }

    private void setLanguage(){
        // change the application language
        Locale locale = new Locale(DataUtil.getData(this, "language", "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    void setHeader(){
        TextView title = (TextView) findViewById(R.id.TextView_Title);
        title.setText(R.string.newsandoffers);
    }

    void setMainView(){
        findViewById(R.id.ImageView_Menu).setOnClickListener(this);

        latestnew=(TextView)findViewById(R.id.TextView_LatestNews);
        latestnew.setOnClickListener(this);

        promotions=(TextView)findViewById(R.id.TextView_Promotions);
        promotions.setOnClickListener(this);

        artViews = (ViewPager) findViewById(R.id.view_pager);
        artViews.setOnPageChangeListener(this);

        adapter = new NewsAndPromotionsPageAdapter(this);

        artViews.setAdapter(adapter);
        // index is 0 on a fresh instance, so the screen opens on the news page.
        artViews.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageView_Menu:
                finish();
                break;
            case R.id.TextView_LatestNews:{
                // index is written before the pager moves. onPageSelected then sets it again from
                // the pager and updates the tab colours.
                index =0;
                artViews.setCurrentItem(index);
            }
            break;
            case R.id.TextView_Promotions:{
                index = 1;
                artViews.setCurrentItem(index);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The interface requires these scroll callbacks, but nothing here reacts to them.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        index = arg0;
        // Only positions 0 and 1 change the colours. Any other position leaves both tabs as they
        // were.
        if(index == 0){
            latestnew.setTextColor(Color.parseColor("#ff0000"));
            promotions.setTextColor(Color.parseColor("#000000"));
        } else if(index == 1){
            promotions.setTextColor(Color.parseColor("#ff0000"));
            latestnew.setTextColor(Color.parseColor("#000000"));
        }
    }
}
