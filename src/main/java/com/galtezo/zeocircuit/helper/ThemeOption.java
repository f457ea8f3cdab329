package com.galtezo.zeocircuit.helper;

/**
 * Each option pairs a theme resource id with a title equal to its constant name.
 */
public enum ThemeOption {

    Small(2132017482, "Small"),

    Medium(2132017479, "Medium"),
    Large(2132017476, "Large"),
    Small_Light(2132017484, "Small_Light"),
    Medium_Light(2132017481, "Medium_Light"),
    Large_Light(2132017478, "Large_Light"),
    Small_Dark(2132017483, "Small_Dark"),
    Medium_Dark(2132017480, "Medium_Dark"),
    Large_Dark(2132017477, "Large_Dark");

    private int resId;
    private String title;

    ThemeOption(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() { return resId; }
    public String getTitle() { return title; }
}
