/*
 * Holds a pair of content strings, Content and ArContent, set and read through plain accessors;
 * both stay null until set.
 */
package com.galnetec.mitsubishi.model;

public class About {
    private String ArContent;

    private String Content;

    public String getArContent() {
        return ArContent;
    }

    public String getContent() {
        return Content;
    }

    public void setArContent(String arContent) {
        ArContent = arContent;
    }

    public void setContent(String content) {
        Content = content;
    }
}
