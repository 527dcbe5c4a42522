/*
 * Reports auction-stage events: request, success, failure, waterfall request and result, and
 * ad-unit capping. Each method packs its arguments into a map and passes it with a fixed
 * AdEventType to the inherited reportEvent or reportEventWithData, through the EventManager given
 * to the constructor.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import java.util.HashMap;

import base.BaseEvents;

public final class AuctionEvents extends BaseEvents {

    public AuctionEvents(EventManager eventManager) {
        super(eventManager);
    }

    public final void reportAuctionRequest() {
        reportEvent(AdEventType.AUCTION_REQUEST);
    }

    public final void reportAuctionSuccess(long duration) {
        HashMap<String, Object> data = new HashMap<>();
        // duration is boxed as a Long, so it reaches the JSON payload as a number.
        data.put("duration", duration);

        reportEventWithData(AdEventType.AUCTION_SUCCESS, data);
    }

    public final void reportAuctionFailed(long duration, int errorCode, String reason) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("duration", duration);
        data.put("errorCode", errorCode);

        // The reason key is left out when reason is null or empty, while duration and errorCode
        // are always sent.
        if (!TextUtils.isEmpty(reason)) {
            data.put("reason", reason);
        }

        reportEventWithData(AdEventType.AUCTION_FAILED, data);
    }

    public final void reportWaterfallRequest(String waterfallIDs) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("ext1", waterfallIDs);

        reportEventWithData(AdEventType.AUCTION_REQUEST_WATERFALL, map);
    }

    public final void reportWaterfallResult(String waterfallResponse) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("ext1", waterfallResponse);

        reportEventWithData(AdEventType.AUCTION_RESULT_WATERFALL, map);
    }

    /**
     * The argument is stored under the auctionId key, not ext1 like the waterfall methods, and
     * goes out as AD_UNIT_CAPPED.
     */
    public final void reportAuctionUnitCapped(String adUnitCappedString) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("auctionId", adUnitCappedString);

        reportEventWithData(AdEventType.AD_UNIT_CAPPED, map);
    }
}
