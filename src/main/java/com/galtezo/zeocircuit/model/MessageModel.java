package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Message record whose three ids are longs that read 0 until set.
 */
public class MessageModel {
    @a_2
    @c_2("content")
    private MsgContent msgContent;
    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("id")
    private long id;
    @a_2
    @c_2("updated_at")
    private String updatedAt;
    @a_2
    @c_2("user_id")
    private long userId;
    @a_2
    @c_2("user_store_owner_id")
    private long userStoreOwnerId;

    /**
     * This returns the msgContent field as stored, which may be null. MsgContent's date getter, by
     * contrast, never returns null.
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
