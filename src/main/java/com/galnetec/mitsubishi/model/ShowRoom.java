package com.galnetec.mitsubishi.model;

/**
 * A showroom with Name, Type and Address, their Ar counterparts, coordinates, three phone numbers
 * and Phone, the shown text that joins them.
 */
public class ShowRoom {
    private String Address;

    private String ArAddress;

    private String ArName;

    private String ArType;

    private int Id;

    /**
     * Lat and Log are strings, so callers must parse them before using them as numbers; an unset
     * one is null.
     */
    private String Lat;

    private String Log;

    private String Name;

    /**
     * Phone1, Phone2 and Phone3 hold the numbers and Phone the text shown for them; any of them may
     * be null if never set.
     */
    private String Phone;

    private String Phone1;

    private String Phone2;

    private String Phone3;

    private String Type;

    public String getPhone2() {
        return Phone2;
    }

    public String getPhone1() {
        return Phone1;
    }

    public String getPhone3() {
        return Phone3;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        Phone3 = phone3;
    }

    public String getAddress() {
        return Address;
    }

    public String getArAddress() {
        return ArAddress;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setArAddress(String arAddress) {
        ArAddress = arAddress;
    }

    public String getArName() {
        return ArName;
    }

    public String getArType() {
        return ArType;
    }

    public int getId() {
        return Id;
    }

    public String getLat() {
        return Lat;
    }

    public String getLog() {
        return Log;
    }

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public String getPhone() {
        return Phone;
    }

    public void setArName(String arName) {
        ArName = arName;
    }

    public void setArType(String arType) {
        ArType = arType;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLog(String log) {
        Log = log;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setType(String type) {
        Type = type;
    }
}
