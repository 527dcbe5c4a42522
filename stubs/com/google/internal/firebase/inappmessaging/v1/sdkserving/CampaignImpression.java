// Stand-in for Firebase In-App Messaging's CampaignImpression (Google's Maven only; Maven Central
// does not serve firebase-inappmessaging): just the campaign id.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

public class CampaignImpression {
    public final String campaignId;

    public CampaignImpression(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
