/*
 * Callback with two outcomes: onResponse gets a message string, and onFailure carries nothing.
 */
package com.galtezo.zeocircuit.helper;

public interface ResponseCallback {

    public void onResponse(String message);

    public void onFailure();
}
