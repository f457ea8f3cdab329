/*
 * Holds an optional list of Identifire values for one DisplayImage entry.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class Element(
    var identifiers: List<Identifire>?
) : Serializable
