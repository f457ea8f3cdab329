/*
 * Maps one message record from JSON through Gson. Its text, type and timestamp sit in a nested
 * MsgContent under the "content" key, and the ids and audit timestamps sit at the top level.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {
    /**
     * Filled from the nested "content" object; it stays null if that key is absent.
     */
    @Expose
    @SerializedName("content")
    private MsgContent msgContent;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The ids are primitive longs, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("user_store_owner_id")
    private long userStoreOwnerId;

    /**
     * The accessor names use "content" to match the JSON key, though the field is called
     * msgContent. This returns null when the message had no content object.
     */
    public MsgContent getContent() {
        return msgContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public long getUserStoreOwnerId() {
        return userStoreOwnerId;
    }

    public void setContent(MsgContent msgContent) {
        this.msgContent = msgContent;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserStoreOwnerId(long userStoreOwnerId) {
        this.userStoreOwnerId = userStoreOwnerId;
    }


}
