package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tip request message template; status marks the one the user chose. The message is HTML.
 */
public class MessageTemplateModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status")
    private boolean status;

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
