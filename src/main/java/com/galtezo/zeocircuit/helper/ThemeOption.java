/*
 * Lists nine app themes, one for each size from small to large combined with default, light and
 * dark variants. Each constant pairs a style resource with a title.
 */
package com.galtezo.zeocircuit.helper;

import com.galtezo.zeocircuit.R;

public enum ThemeOption {

    Small(R.style.AppTheme_Small, "Small"),

    Medium(R.style.AppTheme_Medium, "Medium"),
    Large(R.style.AppTheme_Large, "Large"),
    Small_Light(R.style.AppTheme_Small_Light, "Small_Light"),
    Medium_Light(R.style.AppTheme_Medium_Light, "Medium_Light"),
    Large_Light(R.style.AppTheme_Large_Light, "Large_Light"),
    Small_Dark(R.style.AppTheme_Small_Dark, "Small_Dark"),
    Medium_Dark(R.style.AppTheme_Medium_Dark, "Medium_Dark"),
    Large_Dark(R.style.AppTheme_Large_Dark, "Large_Dark");

    private int resId;
    /**
     * For every constant, the title text is the same as the constant's name.
     */
    private String title;

    ThemeOption(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() { return resId; }
    public String getTitle() { return title; }
}
