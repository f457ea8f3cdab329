/*
 * Holds a customer's name, mobile and email as Gson-mapped fields. The getters return an empty
 * string in place of null.
 */
package com.galtezo.zeocircuit.geminiocrmodel;

import com.google.gson.annotations.SerializedName;

public class Customer {
    @SerializedName("name")
    private String name = "";

    @SerializedName("mobile")
    private String mobile = "";

    @SerializedName("email")
    private String email = "";

    /**
     * Null can reach the field through setEmail or an explicit JSON null, so the getter
     * substitutes an empty string.
     */
    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
