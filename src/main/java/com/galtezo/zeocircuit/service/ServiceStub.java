/*
 * Empty abstract class; it declares no fields, methods or state.
 */
package com.galtezo.zeocircuit.service;

public abstract class ServiceStub {
}
