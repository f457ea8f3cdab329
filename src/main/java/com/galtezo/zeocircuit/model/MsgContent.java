/*
 * Holds the nested content of a message: its text, type and date-time string as parsed by Gson.
 * Only the date-time getter replaces null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgContent {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("msg_type")
    private String msgType;
    @Expose
    @SerializedName("msg_date_time")
    private String msgDateTime;

    public String getMessage() {
        return message;
    }

    public String getMsgDateTime() {
        // A missing msg_date_time becomes "", so callers can format or compare it without a null
        // check. The message and type getters do not do this.
        if (msgDateTime == null) {
            return "";
        }
        return msgDateTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgDateTime(String msgDateTime) {
        this.msgDateTime = msgDateTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

}
