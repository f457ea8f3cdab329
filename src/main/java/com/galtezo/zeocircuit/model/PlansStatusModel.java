package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A list envelope whose data entries are PlanModel items.
 */
public class PlansStatusModel {
    @c_2("object")
    @a_2
    private String object;
    /**
     * Boxed, so getHasMore can return null. Unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    @c_2("has_more")
    @a_2
    private Boolean hasMore;
    /**
     * Starts empty rather than null.
     */
    @c_2("data")
    @a_2
    private List<PlanModel> plansList = new ArrayList<PlanModel>();
    @c_2("url")
    @a_2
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
