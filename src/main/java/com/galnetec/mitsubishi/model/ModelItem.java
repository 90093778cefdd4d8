/*
 * Holds one model entry: an Id and a CategoryId, the names ModelName and ArModelName, the image
 * strings ModelImage, ArModelImage and MainImage, and MainSpecs text, each kept exactly as given
 * by its setter.
 */
package com.galnetec.mitsubishi.model;

public class ModelItem {

    private String ArModelImage;

    private String ArModelName;

    /**
     * An int, so it reads 0 until setCategoryId is called, while the string fields stay null
     * instead.
     */
    private int CategoryId;

    /**
     * Also an int, so it reads 0 until setId is called.
     */
    private int Id;

    private String MainImage;

    /**
     * Kept as one string exactly as set; nothing here parses or splits it.
     */
    private String MainSpecs;

    private String ModelImage;

    private String ModelName;

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getArModelImage() {
        return ArModelImage;
    }

    public String getArModelName() {
        return ArModelName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public int getId() {
        return Id;
    }

    public String getMainSpecs() {
        return MainSpecs;
    }

    public String getModelImage() {
        return ModelImage;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setArModelImage(String arModelImage) {
        ArModelImage = arModelImage;
    }

    public void setArModelName(String arModelName) {
        ArModelName = arModelName;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMainSpecs(String mainSpecs) {
        MainSpecs = mainSpecs;
    }

    public void setModelImage(String modelImage) {
        ModelImage = modelImage;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }
}
