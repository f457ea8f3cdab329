/*
 * Wraps a list response whose data key holds plan records, alongside the object, has_more and url
 * fields. plansList starts empty, so getPlansList returns a list when data is absent, though
 * setPlansList can replace it with null. hasMore is a boxed Boolean and stays null when has_more
 * is absent.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlansStatusModel {
    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("has_more")
    @Expose
    private Boolean hasMore;
    @SerializedName("data")
    @Expose
    private List<PlanModel> plansList = new ArrayList<PlanModel>();
    @SerializedName("url")
    @Expose
    private String url;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<PlanModel> getPlansList() {
        return plansList;
    }

    public void setPlansList(List<PlanModel> plansList) {
        this.plansList = plansList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
