package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An invitation from a store owner to connect. is_select is the row's check mark in the list and
 * is not read from the reply.
 */
public class InvitesModel {

    public boolean is_select;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("invitation_code")
    private String invitationCode;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("store_owner_id")
    private long storeOwnerId;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreOwnerId() {
        return storeOwnerId;
    }
}
