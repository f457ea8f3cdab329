package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.List;

/**
 * One referral message entry. Getter and setter names follow the field names as written, so
 * snake_case fields get names like getImage_link_small.
 */
public class ReferralMessageModel {

    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("description")
    private String description;
    /**
     * id has a_2 but no c_2, unlike every other field in this class. Keep that difference in mind
     * before renaming it.
     */
    @a_2
    private long id;
    @a_2
    @c_2("image_link")
    private String imageLink;
    @a_2
    @c_2("image_link_small")
    private String image_link_small;
    @a_2
    @c_2("language")
    private String language;
    /**
     * Starts as null rather than an empty list, and getReferralSmNames returns it unchanged.
     * Callers must handle null before iterating.
     */
    @a_2
    @c_2("referral_sm_names")
    private List<String> referralSmNames = null;
    @a_2
    @c_2("share_app_message")
    private String share_app_message;
    @a_2
    @c_2("sm_name")
    private String smName;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImage_link_small() {
        return image_link_small;
    }

    public void setImage_link_small(String image_link_small) {
        this.image_link_small = image_link_small;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<String> getReferralSmNames() {
        return referralSmNames;
    }

    public void setReferralSmNames(List<String> referralSmNames) {
        this.referralSmNames = referralSmNames;
    }

    public String getShare_app_message() {
        return share_app_message;
    }

    public void setShare_app_message(String share_app_message) {
        this.share_app_message = share_app_message;
    }

    public String getSmName() {
        return smName;
    }

    public void setSmName(String smName) {
        this.smName = smName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
