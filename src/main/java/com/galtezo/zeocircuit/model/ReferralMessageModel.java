/*
 * Data holder for one referral share message as read from or written to JSON by Gson: title,
 * description, image links, language, share text and the list of sm names it applies to. The
 * accessors are plain reads and writes with no defaults, so every String getter and the list
 * getter can return null when the JSON omits or nulls that key.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralMessageModel {

    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * id has Expose but no SerializedName, unlike every other field in this class. Keep that difference in mind
     * before renaming it.
     */
    @Expose
    private long id;
    @Expose
    @SerializedName("image_link")
    private String imageLink;
    /**
     * The field keeps the JSON spelling, so its accessors are getImage_link_small and
     * setImage_link_small, unlike imageLink beside it. Renaming the field changes those accessor
     * names too.
     */
    @Expose
    @SerializedName("image_link_small")
    private String image_link_small;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * Starts as null, and stays null when the JSON has no such key. It is not an empty list.
     */
    @Expose
    @SerializedName("referral_sm_names")
    private List<String> referralSmNames = null;
    /**
     * Named like its JSON key, as image_link_small is, so its accessors also use the underscore
     * form.
     */
    @Expose
    @SerializedName("share_app_message")
    private String share_app_message;
    @Expose
    @SerializedName("sm_name")
    private String smName;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("updated_at")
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

    /**
     * Hands back the stored list itself. Changes made through the returned list show in this
     * object, and null comes back as null.
     */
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
