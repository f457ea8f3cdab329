/*
 * Wraps one nullable identifier string, reached from DisplayImage through Element.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class Identifire(
    var identifier: String?
) : Serializable
