package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Notification record. id and userId are int here, while other models in this package hold ids as
 * long, so converting between them needs a narrowing cast.
 */
public class NotificationModel {


    @a_2
    @c_2("user_id")
    private int userId;
    @a_2
    @c_2("image_link")
    private String imageLink;
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("updated_at")
    private String updatedAt;
    @a_2
    @c_2("title")
    private String title;
    /**
     * Both flags start false. The getters are named isIsDeleted and isIsRead, so any rename must
     * change them together with every caller.
     */
    @a_2
    @c_2("is_deleted")
    private boolean isDeleted;
    /**
     * link and redirectLink are separate fields with no rule tying them together, and either may
     * be null independently of the other.
     */
    @a_2
    @c_2("link")
    private String link;
    @a_2
    @c_2("is_read")
    private boolean isRead;
    @a_2
    @c_2("user_language")
    private String userLanguage;
    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("id")
    private int id;
    @a_2
    @c_2("notification_type")
    private String notificationType;

    @a_2
    @c_2("redirect_link")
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

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }
}
