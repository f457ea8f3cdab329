/*
 * Holds one job record that Gson fills from, or writes to, JSON, with each field tied to its
 * snake_case key by @SerializedName. The class has no logic beyond plain getters and setters, so
 * any value the JSON leaves out stays at the Java default: null for strings, lists and objects,
 * false for booleans, and 0 for numbers. The "job" key maps onto another JobModel, so one record
 * can wrap a second, full job record inside it.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Boolean getters use the "is" form: isActive() reads active and isDeleted() reads isDeleted,
 * while setDeleted(boolean) writes isDeleted.
 */
public class JobModel {
    @Expose
    @SerializedName("active")
    private boolean active;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("applicants")
    private long applicants;
    @Expose
    @SerializedName("apply_link")
    private String applyLink;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("is_deleted")
    private boolean isDeleted;
    /**
     * If the JSON has no coordinates, latitude and longitude stay at 0.0. A caller cannot tell
     * that apart from a real point at 0,0 without checking the JSON.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("posted_by")
    private String postedBy;
    /**
     * Typed as Object, so Gson builds whatever the JSON holds: a JSON number becomes a Double, a
     * string a String, and an object a map. Callers must check the runtime type before they cast.
     */
    @Expose
    @SerializedName("rating")
    private Object rating;
    @Expose
    @SerializedName("salary")
    private String salary;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Each element is parsed as a UserJobModel. The list is null, not empty, when the key is
     * missing.
     */
    @Expose
    @SerializedName("users")
    private List<UserJobModel> users;
    /**
     * The numeric "id" is kept apart from the string "job_id" below. The two are separate keys,
     * and neither is filled from the other.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * A nested record of the same class, read from the "job" key. A wrapper record can carry the
     * job details here while its own matching fields stay empty.
     */
    @Expose
    @SerializedName("job")
    private JobModel jobModel;
    @Expose
    @SerializedName("job_id")
    private String jobId;
    @Expose
    @SerializedName("posted_date")
    private String postedDate;
    @Expose
    @SerializedName("job_type")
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

    /**
     * Returns the raw parsed object, which may be a Double, a String, a map or null, depending on
     * the JSON.
     */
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

    /**
     * Returns null when the JSON has no "job" object, so callers that fall back to the nested
     * record must test it first.
     */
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
