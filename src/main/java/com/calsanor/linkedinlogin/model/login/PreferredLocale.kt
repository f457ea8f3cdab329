/*
 * Holds nullable country and language strings; FirstName and LastName each carry one.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class PreferredLocale(
    var country: String?,
    var language: String?
) : Serializable
