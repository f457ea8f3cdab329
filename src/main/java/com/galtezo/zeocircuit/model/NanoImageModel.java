/*
 * Pairs an image's file path with its numeric id. Both are set at construction and can be replaced
 * later through the setters.
 */
package com.galtezo.zeocircuit.model;

public class NanoImageModel {

    private String image_path;
    private long image_id;

    /**
     * Stores both values as given, with no checks. The path may be null and the id any long.
     */
    public NanoImageModel(String image_path, long image_id) {

        this.image_path = image_path;
        this.image_id = image_id;

    }

    public long getImage_id() {
        return image_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_id(long image_id) {
        this.image_id = image_id;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
