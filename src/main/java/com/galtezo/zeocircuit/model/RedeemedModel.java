/*
 * Data holder for one redeemed code record as read from or written to JSON by Gson, with each
 * SerializedName giving the JSON key for its field. Gson fills the fields directly, and the
 * accessors then read or replace them one field at a time. Only getSmName changes what it returns,
 * giving an empty string in place of null. history_type is set apart from the JSON fields and is
 * read and written only through its own accessor pair.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemedModel {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("duration")
    private long duration;
    /**
     * The long fields are primitives, so a key absent from the JSON leaves them at 0 rather than
     * null, and 0 cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("redeemed")
    private boolean redeemed;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds here, such as a String, a Number,
     * a map or null. Callers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("redeemed_date")
    private Object redeemedDate;
    @Expose
    @SerializedName("referral_social_media_id")
    private long referralSocialMediaId;
    @Expose
    @SerializedName("sm_name")
    private String smName;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_by")
    private long userBy;

    /**
     * Returns whatever setHistory_type last stored, or null if it was never called.
     */
    public String getHistory_type() {
        return history_type;
    }

    public void setHistory_type(String history_type) {
        this.history_type = history_type;
    }

    /**
     * Unlike every field around it, history_type carries neither Expose nor SerializedName. It is the only field
     * written through setHistory_type alone in this class.
     */
    private String history_type;
    @Expose
    @SerializedName("user_display_name")
    private String userDisplayName;
    @Expose
    @SerializedName("user_id")
    private long userId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public Object getRedeemedDate() {
        return redeemedDate;
    }

    public void setRedeemedDate(Object redeemedDate) {
        this.redeemedDate = redeemedDate;
    }

    public long getReferralSocialMediaId() {
        return referralSocialMediaId;
    }

    public void setReferralSocialMediaId(long referralSocialMediaId) {
        this.referralSocialMediaId = referralSocialMediaId;
    }

    /**
     * Null becomes an empty string, so callers can display or compare the result without a null
     * check. setSmName(null) still stores null, and only this getter hides it.
     */
    public String getSmName() {
        return smName==null?"":smName;
    }

    public void setSmName(String smName) {
        this.smName = smName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUserBy() {
        return userBy;
    }

    public void setUserBy(long userBy) {
        this.userBy = userBy;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
