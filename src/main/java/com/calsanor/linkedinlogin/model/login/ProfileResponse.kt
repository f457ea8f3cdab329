/*
 * The top-level profile: id and both names are non-null, while profilePicture may be absent.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class ProfileResponse(
    var id: String,
    var firstName: FirstName,
    var lastName: LastName,
    var profilePicture: ProfilePicture?
) : Serializable
