/*
 * Holds a name and an int icon for one drawer entry.
 */
package com.galtezo.zeocircuit.model;

public class DrawerModel {
    public String name;
    public int icon;
}
