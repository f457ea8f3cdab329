/*
 * Holds a mapped field name, its position and a text value, with empty defaults.
 */
package com.galtezo.zeocircuit.model;

public class QRModel {
    public String map_field = "";
    public int map_field_pos = 0;
    public String text_value = "";
}
