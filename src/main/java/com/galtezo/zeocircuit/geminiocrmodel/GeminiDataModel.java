/*
 * Holds one parsed stop record: an address, a customer and stop details read from their JSON keys,
 * plus an image id, an OCR image id, a source label, and selection and edit flags. Identity rests
 * only on nanonets_imageId, because equals and hashCode both use it. Two records with the same id
 * therefore count as equal, whatever else they hold. The customer and stop-details getters never
 * return null.
 */
package com.galtezo.zeocircuit.geminiocrmodel;

import com.google.gson.annotations.SerializedName;

public class GeminiDataModel {
    @SerializedName("address")
    private Address address;

    /**
     * Has no SerializedName, so Gson maps it by its field name; it defaults to 0.
     */
    private long nanonets_imageId;

    private String ocr_img_id;
    private String stop_source;

    @SerializedName("customer")
    private Customer customer;

    @SerializedName("stop_details")
    private StopDetails stop_details;

    public boolean is_select;

    private boolean is_edit_on;

    public GeminiDataModel() {
    }

    public GeminiDataModel(long nanonets_imageId) {
        this.nanonets_imageId = nanonets_imageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GeminiDataModel)) {
            return false;
        }
        GeminiDataModel model = (GeminiDataModel) obj ;

        return nanonets_imageId == model.nanonets_imageId;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * When the field is null, a new empty Customer is returned without being stored, so changes
     * made to it are not kept in this record.
     */
    public Customer getCustomer() {
        return customer == null ? new Customer() : customer;
    }

    public long getNanonets_imageId() {
        return nanonets_imageId;
    }

    public String getOcr_img_id() {
        return ocr_img_id;
    }

    public StopDetails getStop_details() {
        return stop_details == null ? new StopDetails() : stop_details;
    }

    public String getStop_source() {
        return stop_source;
    }

    public boolean get_edit_on() {
        return is_edit_on;
    }

    @Override
    public int hashCode() {
        // The long is cast to int, which keeps its low 32 bits; id 5 gives 36. Equal ids always
        // give equal hashes, which matches equals.
        return 31 + (int) nanonets_imageId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setNanonets_imageId(long nanonets_imageId) {
        this.nanonets_imageId = nanonets_imageId;
    }

    public void setOcr_img_id(String ocr_img_id) {
        this.ocr_img_id = ocr_img_id;
    }

    public void setStop_details(StopDetails stop_details) {
        this.stop_details = stop_details;
    }

    public void setStop_source(String stop_source) {
        this.stop_source = stop_source;
    }

    public void set_edit_on(boolean is_edit_on) {
        this.is_edit_on = is_edit_on;
    }
}
