/*
 * Gson reads the JSON key "displayImage~", tilde included, into the nullable displayImage
 * property.
 */
package com.calsanor.linkedinlogin.model.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProfilePicture(
    @Expose @SerializedName("displayImage~") var displayImage: DisplayImage?
) : Serializable
