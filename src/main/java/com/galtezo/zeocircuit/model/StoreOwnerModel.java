/*
 * Holds one owner record decoded from JSON by Gson, with id, contact and profile fields plus a
 * message count, an average time at stop and a paid flag. Text getters replace null with "", and
 * getName picks the first non-empty of name, username and email, so display code always gets a
 * non-null string.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreOwnerModel {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @SerializedName("phone_no")
    @Expose
    private String phoneNo;

    /**
     * Primitive long, so it reads 0 when the key is absent.
     */
    @SerializedName("chat_message_count")
    @Expose
    private long chat_message_count;

    @SerializedName("average_time_at_stop")
    @Expose
    private long average_time_at_stop;

    @SerializedName("is_paid")
    @Expose
    private boolean is_paid;

    public long getAverage_time_at_stop() {
        return average_time_at_stop;
    }

    public long getChat_message_count() {
        return chat_message_count;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public long getId() {
        return id;
    }

    /**
     * Checks name, then username, then email, and treats null and an empty string alike as
     * missing. For example, name "" with username "u1" gives "u1", and all three null gives ""
     * through getEmail.
     */
    public String getName() {
        if (name != null && !name.isEmpty()) {
            return name;
        } else if (username != null && !username.isEmpty()) {
            return username;
        } else {
            return getEmail();
        }
    }

    public String getPhoneNo() {
        return phoneNo == null ? "" : phoneNo;
    }

    public String getProfilePic() {
        return profilePic == null ? "" : profilePic;
    }

    /**
     * Returns "" for null but keeps an empty string as is; getName skips both.
     */
    public String getUsername() {
        return username == null ? "" : username;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public void setAverage_time_at_stop(long average_time_at_stop) {
        this.average_time_at_stop = average_time_at_stop;
    }

    public void setChat_message_count(long chat_message_count) {
        this.chat_message_count = chat_message_count;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    /**
     * An empty name is stored as given and is only skipped at read time by getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
