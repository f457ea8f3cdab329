/*
 * Maps an owner's route settings from JSON through Gson: boolean switches, a list of failure
 * reasons, owner details and a source string. The getters for the list, the owner and the source
 * string return a fresh default instead of null. The fields have no access modifier, so other
 * classes in this package can also reach them directly and bypass those defaults.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OwnerRouteSettings {

    @Expose
    @SerializedName("is_skip_stops_to_be_completed")
    boolean is_skip_stops_to_be_completed;

    @Expose
    @SerializedName("proof_of_delivery")
    boolean proof_of_delivery;

    @Expose
    @SerializedName("pod_collect_payment")
    boolean pod_collect_payment;

    /**
     * Filled from the "failed_reason" key, which is a different name from the field.
     */
    @Expose
    @SerializedName("failed_reason")
    List<String> failed_reason_list;

    @Expose
    @SerializedName("owner_stop_failed_reason_status")
    boolean owner_stop_failed_reason_status;

    @Expose
    @SerializedName("is_skip_stops_reoptimization")
    boolean is_skip_stops_reoptimization;

    @Expose
    @SerializedName("owner_details")
    StoreOwnerModel owner_details;

    /**
     * Read through a getter that turns null into "".
     */
    @Expose
    @SerializedName("original_created_from")
    String original_created_from;

    /**
     * When the list is null, this returns a new empty ArrayList on every call and stores none.
     * Items added to that list are lost. Use the setter to attach a list that must persist.
     */
    public List<String> getFailed_reason_list() {
        if (failed_reason_list == null) return new ArrayList<>();
        return failed_reason_list;
    }

    public String getOriginal_created_from() {
        if (original_created_from == null) return "";
        return original_created_from;
    }

    /**
     * When no owner details were parsed, this builds a new empty StoreOwnerModel on each call and
     * does not keep it, so changes made to the result are not saved here.
     */
    public StoreOwnerModel getOwner_details() {
        if (owner_details == null) return new StoreOwnerModel();
        return owner_details;
    }

    /**
     * The boolean switches default to false when their keys are missing from the JSON.
     */
    public boolean isIs_skip_stops_reoptimization() {
        return is_skip_stops_reoptimization;
    }

    public boolean isIs_skip_stops_to_be_completed() {
        return is_skip_stops_to_be_completed;
    }

    public boolean isOwner_stop_failed_reason_status() {
        return owner_stop_failed_reason_status;
    }

    public boolean isPod_collect_payment() {
        return pod_collect_payment;
    }

    public boolean isProof_of_delivery() {
        return proof_of_delivery;
    }

    public void setFailed_reason_list(List<String> failed_reason_list) {
        this.failed_reason_list = failed_reason_list;
    }

    public void setIs_skip_stops_reoptimization(boolean is_skip_stops_reoptimization) {
        this.is_skip_stops_reoptimization = is_skip_stops_reoptimization;
    }

    public void setIs_skip_stops_to_be_completed(boolean is_skip_stops_to_be_completed) {
        this.is_skip_stops_to_be_completed = is_skip_stops_to_be_completed;
    }

    public void setOriginal_created_from(String original_created_from) {
        this.original_created_from = original_created_from;
    }

    public void setOwner_details(StoreOwnerModel owner_details) {
        this.owner_details = owner_details;
    }

    public void setOwner_stop_failed_reason_status(boolean owner_stop_failed_reason_status) {
        this.owner_stop_failed_reason_status = owner_stop_failed_reason_status;
    }

    public void setPod_collect_payment(boolean pod_collect_payment) {
        this.pod_collect_payment = pod_collect_payment;
    }

    public void setProof_of_delivery(boolean proof_of_delivery) {
        this.proof_of_delivery = proof_of_delivery;
    }
}
