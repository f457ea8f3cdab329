package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Plain holder. No getter substitutes a default, so name, taskType and both timestamps may be
 * null.
 */
public class TaskModel {

    @c_2("id")
    @a_2
    private long id;

    @c_2("name")
    @a_2
    private String name;

    /**
     * Reads 0.0 when unset.
     */
    @c_2("rate_in_dollar")
    @a_2
    private double rate_in_dollar;

    /**
     * Timestamps are kept as unparsed strings.
     */
    @c_2("created_at")
    @a_2
    private String createdAt;

    @c_2("updated_at")
    @a_2
    private String updatedAt;

    @c_2("task_type")
    @a_2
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
