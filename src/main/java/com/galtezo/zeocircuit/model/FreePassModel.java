/*
 * Holds a title, subtitle and int image for one free-pass display item.
 */
package com.galtezo.zeocircuit.model;

public class FreePassModel {
    public String title;
    public String sub_title;
    public int image;
}
