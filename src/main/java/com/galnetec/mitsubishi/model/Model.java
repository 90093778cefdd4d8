/*
 * Describes one model category through its ModelCategoryID, its names in ModelCategoryName and
 * ArModelCategoryName, and the ModelItem entries that belong to it.
 */
package com.galnetec.mitsubishi.model;

import java.util.ArrayList;

public class Model {

    private String ArModelCategoryName;

    private int ModelCategoryID;

    private String ModelCategoryName;

    /**
     * Stored and returned as the same list reference, so changes made to the list from getModels
     * show in this object; null until setModels is called.
     */
    private ArrayList<ModelItem> models;

    public String getArModelCategoryName() {
        return ArModelCategoryName;
    }

    public int getModelCategoryID() {
        return ModelCategoryID;
    }

    public String getModelCategoryName() {
        return ModelCategoryName;
    }

    public ArrayList<ModelItem> getModels() {
        return models;
    }

    public void setArModelCategoryName(String arModelCategoryName) {
        ArModelCategoryName = arModelCategoryName;
    }

    public void setModelCategoryID(int modelCategoryID) {
        ModelCategoryID = modelCategoryID;
    }

    public void setModelCategoryName(String modelCategoryName) {
        ModelCategoryName = modelCategoryName;
    }

    public void setModels(ArrayList<ModelItem> models) {
        this.models = models;
    }
}
