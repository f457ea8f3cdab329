/*
 * Holds one nullable en_US text, used by both FirstName and LastName.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class Localized(
    var en_US: String?
) : Serializable
