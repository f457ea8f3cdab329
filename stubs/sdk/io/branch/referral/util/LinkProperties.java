// Stand-in for the Branch SDK's LinkProperties: the campaign data of a Branch link.
package io.branch.referral.util;

public class LinkProperties {

    private String medium;
    private String source;
    private String campaign;

    public String getMedium() {
        return medium;
    }

    public String getSource() {
        return source;
    }

    public String getCampaign() {
        return campaign;
    }
}
