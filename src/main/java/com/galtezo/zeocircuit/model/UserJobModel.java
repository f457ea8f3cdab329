package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.List;

/**
 * Job record that nests two more objects of its own type. It does not override equals or hashCode,
 * so two instances compare by identity even when their ids match, unlike TripModel.
 */
public class UserJobModel {

    @a_2
    @c_2("id")
    private long id;
    @a_2
    @c_2("user_id")
    private long userId;
    @a_2
    @c_2("email")
    private String email;
    @a_2
    @c_2("phone_number")
    private String phoneNumber;
    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("current_company")
    private String currentCompany;
    @a_2
    @c_2("company_address")
    private String companyAddress;
    @a_2
    @c_2("current_employer_email")
    private String currentEmployerEmail;
    /**
     * Primitive flags start as false and cannot hold null.
     */
    @a_2
    @c_2("job_notification_flag")
    private boolean jobNotificationFlag;
    @a_2
    @c_2("job_notification_frequency")
    private String jobNotificationFrequency;
    /**
     * Starts as null, not as an empty list. getJobHistory returns null until setJobHistory is
     * called, so check for null before iterating.
     */
    @a_2
    @c_2("job_history")
    private List<ExperienceModel> jobHistory = null;
    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("updated_at")
    private String updatedAt;
    @a_2
    @c_2("is_applied")
    private boolean isApplied;
    @a_2
    @c_2("job_search_result_id")
    private long jobSearchResultId;
    @a_2
    @c_2("apply_date")
    private String applyDate;
    /**
     * Declared as Object, so the held value may be of any type and needs an instanceof check
     * before casting. The same holds for favouriteMarkedDate and jobShortListDate.
     */
    @a_2
    @c_2("is_favourite")
    private Object isFavourite;
    @a_2
    @c_2("favourite_marked_date")
    private Object favouriteMarkedDate;
    @a_2
    @c_2("short_list_flag")
    private boolean shortListFlag;
    @a_2
    @c_2("job_short_list_date")
    private Object jobShortListDate;
    /**
     * This field has the same type as its class, so the nesting is recursive. A walk over
     * user_job_result or user_job_detail has to stop at null.
     */
    @a_2
    @c_2("user_job_result")
    private UserJobModel user_job_result;
    @a_2
    @c_2("user_job_detail")
    private UserJobModel user_job_detail;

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

    /**
     * Returns the stored list itself, so changes the caller makes also change this object.
     */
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

    /**
     * Writes the isApplied field. The getter keeps the name isApplied(), but the setter drops the
     * "is".
     */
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
