package com.app.core.model;

import java.util.List;

/**
 * The platforms ("facebook", "twitter", "linkedin") the app may be shared on for a referral.
 */
public class ReferralInfo {

    public List<String> platforms;
}
