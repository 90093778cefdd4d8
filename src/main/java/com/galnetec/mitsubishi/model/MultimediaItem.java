/*
 * Describes one media entry with a url, a video flag, thumbnails and titles in two variants, and
 * four image strings tied to screen sizes. getAndroidImage reads the display height and returns
 * one of those four strings. The setter for the size range a device falls in must have been
 * called, or that device gets null.
 */
package com.galnetec.mitsubishi.model;

import android.app.Activity;
import android.content.res.Resources;

public class MultimediaItem {

    private String Android_1024_600;

    private String Android_1280_800;

    private String Android_2560_1600;

    private String Android_960_640;

    private int id;

    private String thumbnail;

    private String thumbnailAR;

    private String titleAR;

    private String titleEN;

    private String url;

    /**
     * A primitive boolean, so an item counts as not a video until setVideo(true) is called.
     */
    private boolean video;

    public int getId() {
        return id;
    }

    public String getThumbnailAR() {
        return thumbnailAR;
    }

    public void setThumbnailAR(String thumbnailAR) {
        this.thumbnailAR = thumbnailAR;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public void setTitleAR(String titleAR) {
        this.titleAR = titleAR;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getAndroid_1024_600() {
        return Android_1024_600;
    }

    public String getAndroid_1280_800() {
        return Android_1280_800;
    }

    public String getAndroid_2560_1600() {
        return Android_2560_1600;
    }

    public String getAndroid_960_640() {
        return Android_960_640;
    }

    public void setAndroid_1024_600(String android_1024_600) {
        Android_1024_600 = android_1024_600;
    }

    public void setAndroid_1280_800(String android_1280_800) {
        Android_1280_800 = android_1280_800;
    }

    public void setAndroid_2560_1600(String android_2560_1600) {
        Android_2560_1600 = android_2560_1600;
    }

    public void setAndroid_960_640(String android_960_640) {
        Android_960_640 = android_960_640;
    }

    // Picks the image variant by the screen height in pixels.
    public String getAndroidImage(Activity context) {
        // Resources.getSystem() gives the system-wide display metrics, so the height used is the
        // display's pixel height, not a window's.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Thresholds are checked in ascending order and the first match wins: a height of 600
        // gives the 1024_600 string, 620 the 960_640 one, 720 the 1280_800 one, and 1200 the
        // 2560_1600 one.
        if (height <= 600)
            return getAndroid_1024_600();
        else if (height <= 640)
            return getAndroid_960_640();
        else if (height <= 800)
            return getAndroid_1280_800();
        else
            return getAndroid_2560_1600();
    }
}
