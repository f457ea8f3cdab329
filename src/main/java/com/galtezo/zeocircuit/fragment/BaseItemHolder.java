/*
 * Abstract class with no members; extending it adds no state or behaviour.
 */
package com.galtezo.zeocircuit.fragment;

public abstract class BaseItemHolder {
}
