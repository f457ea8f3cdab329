/*
 * A plain mutable record for an address entry, with coordinates held as strings and int flags such
 * as is_start and is_end.
 */
package com.galtezo.zeocircuit.model;

public class AddressModel {

    public int id;
    public int is_start;
    public String address,day;

    public String lat,lon;
    public int is_end;
    public int is_server;
    public boolean is_checked;


}
