/*
 * Maps one notification record from JSON through Gson, field by field, with plain getters and
 * setters. It has separate keys for link and redirect_link, a read flag and a deleted flag, and
 * the user's language.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {


    /**
     * The ids here are ints, not longs as in the other models, so JSON values beyond the int range
     * will not fit.
     */
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("image_link")
    private String imageLink;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * A missing key leaves both is_deleted and is_read false. An absent flag therefore reads the
     * same as an explicit false.
     */
    @Expose
    @SerializedName("is_deleted")
    private boolean isDeleted;
    /**
     * A separate key from redirect_link below. Each is filled only from its own JSON key.
     */
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("is_read")
    private boolean isRead;
    @Expose
    @SerializedName("user_language")
    private String userLanguage;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("notification_type")
    private String notificationType;

    @Expose
    @SerializedName("redirect_link")
    private String redirectLink;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessors keep the field name in full, so the getter reads isIsDeleted() rather than
     * isDeleted().
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Returns false both for notifications marked unread and for records that had no is_read key.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * Returns null when the JSON had no redirect_link, with no fallback to link.
     */
    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }
}
