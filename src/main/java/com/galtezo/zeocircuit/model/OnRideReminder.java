/*
 * Maps one reminder record from JSON through Gson: a type, the list of user ids it applies to, a
 * popup on/off flag, and two popup message strings.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnRideReminder {

    @Expose
    @SerializedName("reminder_type")
    private String reminderType;
    /**
     * Left null when the JSON has no user_ids key, so getUserIds() can return null and callers
     * must test it before looping or calling contains.
     */
    @Expose
    @SerializedName("user_ids")
    private List<Long> userIds = null;
    /**
     * Defaults to false when the key is missing, so an absent flag reads the same as a popup
     * switched off.
     */
    @Expose
    @SerializedName("popup_status")
    private boolean popupStatus;
    @Expose
    @SerializedName("popup_message_1")
    private String popupMessage1;
    @Expose
    @SerializedName("popup_message_2")
    private String popupMessage2;

    public String getPopupMessage1() {
        return popupMessage1;
    }

    public String getPopupMessage2() {
        return popupMessage2;
    }

    public String getReminderType() {
        return reminderType;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Long> getUserIds() {
        return userIds;
    }

    public boolean isPopupStatus() {
        return popupStatus;
    }

    public void setPopupMessage1(String popupMessage1) {
        this.popupMessage1 = popupMessage1;
    }

    public void setPopupMessage2(String popupMessage2) {
        this.popupMessage2 = popupMessage2;
    }

    public void setPopupStatus(boolean popupStatus) {
        this.popupStatus = popupStatus;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
