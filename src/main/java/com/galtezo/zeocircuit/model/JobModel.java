package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.List;

/**
 * Plain holder for a job listing. No method here validates, parses or converts a value, so dates,
 * salary and links stay as the strings they were set to.
 */
public class JobModel {
    @a_2
    @c_2("active")
    private boolean active;
    @a_2
    @c_2("address")
    private String address;
    @a_2
    @c_2("applicants")
    private long applicants;
    @a_2
    @c_2("apply_link")
    private String applyLink;
    @a_2
    @c_2("company_name")
    private String companyName;
    @a_2
    @c_2("country")
    private String country;
    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("date")
    private String date;
    @a_2
    @c_2("is_deleted")
    private boolean isDeleted;
    /**
     * Coordinates are primitive doubles that start at 0.0, so an unset position cannot be told
     * apart from a real point at 0, 0.
     */
    @a_2
    @c_2("latitude")
    private double latitude;
    @a_2
    @c_2("longitude")
    private double longitude;
    @a_2
    @c_2("posted_by")
    private String postedBy;
    /**
     * Rating is typed Object, so callers must check its runtime type before using it as a number
     * or as text.
     */
    @a_2
    @c_2("rating")
    private Object rating;
    @a_2
    @c_2("salary")
    private String salary;
    @a_2
    @c_2("summary")
    private String summary;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("updated_at")
    private String updatedAt;
    /**
     * getUsers returns this same list reference, so changes made through it alter this object. It
     * stays null until set.
     */
    @a_2
    @c_2("users")
    private List<UserJobModel> users;
    /**
     * id is a long while jobId is a separate String, and nothing here keeps the two in step.
     */
    @a_2
    @c_2("id")
    private long id;
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("link")
    private String link;
    /**
     * A JobModel can hold another JobModel here. Code that walks this chain must stop at null,
     * since nothing here stops an instance from pointing at itself.
     */
    @a_2
    @c_2("job")
    private JobModel jobModel;
    @a_2
    @c_2("job_id")
    private String jobId;
    @a_2
    @c_2("posted_date")
    private String postedDate;
    @a_2
    @c_2("job_type")
    private String jobType;

    public String getAddress() {
        return address;
    }

    public long getApplicants() {
        return applicants;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public Object getRating() {
        return rating;
    }

    public String getSalary() {
        return salary;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<UserJobModel> getUsers() {
        return users;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplicants(long applicants) {
        this.applicants = applicants;
    }

    public void setApplyLink(String applyLink) {
        this.applyLink = applyLink;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The setter is named setDeleted while the getter is isDeleted(); both use the isDeleted
     * field.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsers(List<UserJobModel> users) {
        this.users = users;
    }


    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    public String getJobId() {
        return jobId;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobModel(JobModel jobModel) {
        this.jobModel = jobModel;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }
}
