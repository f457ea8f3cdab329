/*
 * Holds one job-related record bound by Gson to snake_case JSON keys, covering contact and company
 * details, notification settings, a job history list, and markers for applying, favouriting and
 * shortlisting. user_job_result and user_job_detail are typed as this same class, so a nested
 * object under either key is parsed with the same mapping and can nest as deep as the JSON goes.
 * The accessors only read and write fields and supply no defaults for null. No equals or hashCode
 * is defined, so two instances compare by identity even when their ids match.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, and Gson can use it before filling fields.
 * Absent keys leave longs at 0, booleans at false and references at null.
 */
public class UserJobModel {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("current_company")
    private String currentCompany;
    @Expose
    @SerializedName("company_address")
    private String companyAddress;
    @Expose
    @SerializedName("current_employer_email")
    private String currentEmployerEmail;
    @Expose
    @SerializedName("job_notification_flag")
    private boolean jobNotificationFlag;
    @Expose
    @SerializedName("job_notification_frequency")
    private String jobNotificationFrequency;
    /**
     * The explicit null equals the default, so when the key is absent getJobHistory returns null
     * rather than an empty list, and callers must check before iterating.
     */
    @Expose
    @SerializedName("job_history")
    private List<ExperienceModel> jobHistory = null;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("is_applied")
    private boolean isApplied;
    @Expose
    @SerializedName("job_search_result_id")
    private long jobSearchResultId;
    @Expose
    @SerializedName("apply_date")
    private String applyDate;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value: a string gives String,
     * a number Double, true or false Boolean, an object a Map, an array a List, and JSON null
     * gives null. Callers must test the type before using it.
     */
    @Expose
    @SerializedName("is_favourite")
    private Object isFavourite;
    /**
     * Same Object typing as isFavourite: a date arrives as whatever type Gson picks for the raw
     * value, not as a parsed date.
     */
    @Expose
    @SerializedName("favourite_marked_date")
    private Object favouriteMarkedDate;
    @Expose
    @SerializedName("short_list_flag")
    private boolean shortListFlag;
    /**
     * Also Object-typed, so a shortlist date arrives as whatever type Gson picks for the raw
     * value, not as a parsed date.
     */
    @Expose
    @SerializedName("job_short_list_date")
    private Object jobShortListDate;
    /**
     * Self-typed, so Gson parses the object under user_job_result with this class, and its own
     * user_job_result and user_job_detail may hold further levels.
     */
    @Expose
    @SerializedName("user_job_result")
    private UserJobModel user_job_result;
    @Expose
    @SerializedName("user_job_detail")
    private UserJobModel user_job_detail;

    /**
     * Returns the nested instance as stored, and returns null when the JSON had no user_job_detail
     * key or held null there.
     */
    public UserJobModel getUser_job_detail() {
        return user_job_detail;
    }

    public void setUser_job_detail(UserJobModel user_job_detail) {
        this.user_job_detail = user_job_detail;
    }

    public UserJobModel getUser_job_result() {
        return user_job_result;
    }

    public void setUser_job_result(UserJobModel user_job_result) {
        this.user_job_result = user_job_result;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentCompany() {
        return currentCompany;
    }

    public void setCurrentCompany(String currentCompany) {
        this.currentCompany = currentCompany;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCurrentEmployerEmail() {
        return currentEmployerEmail;
    }

    public void setCurrentEmployerEmail(String currentEmployerEmail) {
        this.currentEmployerEmail = currentEmployerEmail;
    }

    public boolean isJobNotificationFlag() {
        return jobNotificationFlag;
    }

    public void setJobNotificationFlag(boolean jobNotificationFlag) {
        this.jobNotificationFlag = jobNotificationFlag;
    }

    public String getJobNotificationFrequency() {
        return jobNotificationFrequency;
    }

    public void setJobNotificationFrequency(String jobNotificationFrequency) {
        this.jobNotificationFrequency = jobNotificationFrequency;
    }

    public List<ExperienceModel> getJobHistory() {
        return jobHistory;
    }

    public void setJobHistory(List<ExperienceModel> jobHistory) {
        this.jobHistory = jobHistory;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public long getJobSearchResultId() {
        return jobSearchResultId;
    }

    public void setJobSearchResultId(long jobSearchResultId) {
        this.jobSearchResultId = jobSearchResultId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Returns the raw Object with no conversion, so the caller gets whichever type Gson produced
     * for is_favourite.
     */
    public Object getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Object isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Object getFavouriteMarkedDate() {
        return favouriteMarkedDate;
    }

    public void setFavouriteMarkedDate(Object favouriteMarkedDate) {
        this.favouriteMarkedDate = favouriteMarkedDate;
    }

    public boolean isShortListFlag() {
        return shortListFlag;
    }

    public void setShortListFlag(boolean shortListFlag) {
        this.shortListFlag = shortListFlag;
    }

    public Object getJobShortListDate() {
        return jobShortListDate;
    }

    public void setJobShortListDate(Object jobShortListDate) {
        this.jobShortListDate = jobShortListDate;
    }

}
