/*
 * Pairs a Localized first-name text with its PreferredLocale; both are non-null.
 */
package com.calsanor.linkedinlogin.model.login

import java.io.Serializable

data class FirstName(
    var localized: Localized,
    var preferredLocale: PreferredLocale
) : Serializable
