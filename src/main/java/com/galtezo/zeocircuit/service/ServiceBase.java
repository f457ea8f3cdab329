/*
 * Abstract class with no members; it carries no state or behaviour.
 */
package com.galtezo.zeocircuit.service;

public abstract class ServiceBase {

}
