/*
 * Holds a task record decoded from JSON by Gson: an id, a name, a dollar rate, a task type, and
 * creation and update times. Every getter returns its field unchanged, so the string getters may
 * return null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskModel {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A double rate, so fractional amounts like 12.5 are kept; no rounding or currency handling
     * occurs here.
     */
    @SerializedName("rate_in_dollar")
    @Expose
    private double rate_in_dollar;

    /**
     * Timestamps stay raw strings; nothing in this class parses or checks their format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("task_type")
    @Expose
    private String taskType;

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRate_in_dollar() {
        return rate_in_dollar;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate_in_dollar(double rate_in_dollar) {
        this.rate_in_dollar = rate_in_dollar;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
