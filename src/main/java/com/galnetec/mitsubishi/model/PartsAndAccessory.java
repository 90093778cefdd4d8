/*
 * Holds one part or accessory entry: an id, a Name and a Description with ArName and ArDescription
 * counterparts, and an Imageurl string, all set and read through plain accessors.
 */
package com.galnetec.mitsubishi.model;

public class PartsAndAccessory {
    private String ArDescription;

    private String ArName;

    private String Description;

    /**
     * An int, so it reads 0 until setId is called.
     */
    private int id;

    /**
     * Stored exactly as passed to setImageurl; no format check happens here.
     */
    private String Imageurl;

    private String Name;

    public String getArDescription() {
        return ArDescription;
    }

    public String getArName() {
        return ArName;
    }

    public String getDescription() {
        return Description;
    }

    public int getId() {
        return id;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public String getName() {
        return Name;
    }

    public void setArDescription(String arDescription) {
        ArDescription = arDescription;
    }

    public void setArName(String arName) {
        ArName = arName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public void setName(String name) {
        Name = name;
    }
}
