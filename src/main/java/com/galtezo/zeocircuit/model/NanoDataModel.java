/*
 * Holds one set of customer and address fields tied to an image id, plus UI selection and edit
 * flags. Identity rests only on nanonets_imageId: equals and hashCode both use that id and ignore
 * every other field. So in a HashSet or a list lookup, two entries with the same image id count as
 * one even when their text differs.
 */
package com.galtezo.zeocircuit.model;

public class NanoDataModel {

    /**
     * These start as "" so the getters return empty text for a new object. A setter can still
     * store null, which is why two of the getters test for it again.
     */
    private String customer_name = "";
    private String customer_mobile_number = "";
    private String address;
    private String postal_code = "";
    private String city = "";
    private String stop_source;
    private String ocr_img_id;
    private long nanonets_imageId;
    /**
     * Public and not part of equality, so toggling it never changes how the object matches in a
     * collection.
     */
    public boolean is_select;

    private boolean is_edit_on;

    /**
     * Compares only the image id. For example, objects built with new NanoDataModel(7) are equal
     * even if their names differ. Every object made with the no-arg constructor has id 0, so all
     * of them are equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NanoDataModel nanoDataModel = (NanoDataModel) obj;
        return nanonets_imageId == nanoDataModel.nanonets_imageId;
    }

    @Override
    public int hashCode() {
        // The long id is cast to int, keeping its low 32 bits. For example, id 5 gives 36. Ids
        // that differ only above bit 32 share a hash, but equals still tells them apart.
        return 31 + (int) nanonets_imageId;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * Turns a stored null into "", covering a null passed to the setter after the "" default.
     */
    public String getCustomer_mobile_number() {
        if (customer_mobile_number == null) return "";
        return customer_mobile_number;
    }

    public String getCustomer_name() {
        if (customer_name == null) return "";
        return customer_name;
    }

    /**
     * Unlike the name and mobile getters, this one returns null if null was set.
     */
    public String getPostal_code() {
        return postal_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCustomer_mobile_number(String customer_mobile_number) {
        this.customer_mobile_number = customer_mobile_number;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getStop_source() {
        return stop_source;
    }

    public void setStop_source(String stop_source) {
        this.stop_source = stop_source;
    }

    public long getNanonets_imageId() {
        return nanonets_imageId;
    }

    public String getOcr_img_id() {
        return ocr_img_id;
    }

    public void setOcr_img_id(String ocr_img_id) {
        this.ocr_img_id = ocr_img_id;
    }

    public void setNanonets_imageId(long nanonets_imageId) {
        this.nanonets_imageId = nanonets_imageId;
    }

    public void set_edit_on(boolean is_edit_on) {
        this.is_edit_on = is_edit_on;
    }

    public boolean get_edit_on() {
        return is_edit_on;
    }

    public NanoDataModel(long nanonets_imageId) {
        this.nanonets_imageId = nanonets_imageId;
    }

    /**
     * Leaves nanonets_imageId at 0, so the instance falls into the shared id-0 equality group
     * until setNanonets_imageId is called.
     */
    public NanoDataModel() {

    }
}
