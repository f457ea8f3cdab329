/*
 * Holds an optional list of Element entries, each carrying image identifiers.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class DisplayImage(
    var elements: List<Element>?
) : Serializable
