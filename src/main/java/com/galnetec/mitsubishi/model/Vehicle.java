package com.galnetec.mitsubishi.model;

/**
 * A vehicle model name and its ArModel counterpart, keyed by an id (0 until set).
 */
public class Vehicle {

    private String ArModel;

    private int id;

    private String Model;

    public String getArModel() {
        return ArModel;
    }

    public int getId() {
        return id;
    }

    public String getModel() {
        return Model;
    }

    public void setArModel(String arModel) {
        ArModel = arModel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModel(String model) {
        Model = model;
    }
}
