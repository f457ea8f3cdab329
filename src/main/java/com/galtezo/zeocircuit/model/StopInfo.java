/*
 * Pairs a first index with a count that starts at one; incrementCount adds one.
 */
package com.galtezo.zeocircuit.model;

public class StopInfo {

    public int firstIndex;
    public int count;

    public StopInfo(int firstIndex) {
        this.firstIndex = firstIndex;
        this.count = 1;
    }

    public void incrementCount(){
        count += 1;
    }

}
