/*
 * Pairs a Localized last-name text with its PreferredLocale, with the same shape as FirstName.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class LastName(
    var localized: Localized,
    var preferredLocale: PreferredLocale
) : Serializable
