/*
 * Holds one news entry: an Id plus Title, Body and Image, each with an Ar counterpart in ArTitle,
 * ArBody and ArImage, all read and written through plain accessors.
 */
package com.galnetec.mitsubishi.model;

public class News {
    private String ArBody;

    private String ArImage;

    private String ArTitle;

    private String Body;

    /**
     * An int, so an entry reads 0 until setId is called, while the string fields stay null
     * instead.
     */
    private int Id;

    /**
     * Kept as the string given to setImage; nothing here loads or checks it.
     */
    private String Image;

    private String Title;

    public String getArBody() {
        return ArBody;
    }

    public String getArImage() {
        return ArImage;
    }

    public String getArTitle() {
        return ArTitle;
    }

    public String getBody() {
        return Body;
    }

    public int getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    public void setArBody(String arBody) {
        ArBody = arBody;
    }

    public void setArImage(String arImage) {
        ArImage = arImage;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setArTitle(String arTitle) {
        ArTitle = arTitle;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
