/*
 * Holds a version's name, code and subtitle array as public fields.
 */
package com.galtezo.zeocircuit.model;

public class WhatsNewModel {
    public String version_name;
    public String version_code;
    public String[] sub_titles;
}
