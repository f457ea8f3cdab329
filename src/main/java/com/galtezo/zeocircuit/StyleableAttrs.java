/*
 * Holds three fixed int arrays of attribute ids for styleable lookups. The arrays are public
 * static final: the references cannot be reassigned, but their elements are ordinary array slots.
 * No method is defined, and the class only exposes these constants.
 */
package com.galtezo.zeocircuit;

/**
 * Attribute id sets used for styleable lookups.
 */
public abstract class StyleableAttrs {

    /**
     * Thirty-two consecutive ids that rise by one from the first entry to the last. Their order is
     * kept exactly as listed.
     */
    public static final int[] attrsMain = new int[]{
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969003};

    /**
     * Empty attribute set.
     */
    public static final int[] attrsEmpty = new int[]{};

    /**
     * Three ids in ascending order with no fixed step between them.
     */
    public static final int[] attrsExtra = new int[]{2130968650, 2130969436, 2130969847};
}
