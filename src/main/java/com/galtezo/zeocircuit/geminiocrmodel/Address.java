package com.galtezo.zeocircuit.geminiocrmodel;

import O3.c_2;

/**
 * String fields start as "", but confidence stays null until set, so check it before unboxing.
 */
public class Address {
    @c_2("full_address")
    public String full_address = "";
    @c_2("house_no")
    public String house_no = "";
    @c_2("street")
    public String street = "";
    @c_2("locality")
    public String locality = "";
    @c_2("city")
    public String city = "";
    @c_2("state")
    public String state = "";
    @c_2("country")
    public String country = "";
    @c_2("postal_code")
    public String postal_code = "";
    @c_2("confidence")
    public Double confidence;

}
