/*
 * Reports ad display events (show, open, click, start, end, visibility, close, reward, capping)
 * for the EventManager this object was built with. Each method packs its arguments into a small
 * map and passes it with a fixed AdEventType to the inherited reportEvent or reportEventWithData.
 * The reward method is the exception: it calls the manager's sendEvent directly so it can pass a
 * server-to-client time offset. EventManager then decides, from the ad unit and mode, which
 * numeric code each AdEventType becomes or whether the event is dropped.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import base.BaseEvents;

public final class AdEvents extends BaseEvents {

    public AdEvents(EventManager eventManager) {
        super(eventManager);
    }

    public final void reportSessionCapped() {
        reportEvent(AdEventType.SESSION_CAPPED);
    }

    public final void reportShowAd(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.SHOW_AD, map);
    }

    public final void reportShowAdFailed(String placement, int errorCode, String reason, String adInstance) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);
        // errorCode is autoboxed to an Integer, so the JSON value built later is a number and not
        // a string.
        map.put("errorCode", errorCode);
        map.put("reason", reason);
        // ext1 is added only when adInstance is neither null nor empty, so a missing instance
        // leaves the key out instead of writing a blank value.
        if (!TextUtils.isEmpty(adInstance)) {
            map.put("ext1", adInstance);
        }

        reportEventWithData(AdEventType.SHOW_AD_FAILED, map);
    }

    public final void reportAdClosed(String placement, String adInstance) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        if (!TextUtils.isEmpty(adInstance)) {
            map.put("ext1", adInstance);
        }
        reportEventWithData(AdEventType.AD_CLOSED, map);
    }

    public final void reportShowAdChance(boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        // The status is stored as the string "true" or "false", not as a Boolean, so the JSON
        // payload carries a quoted value.
        String chance = status ? "true" : "false";
        map.put("status", chance);

        reportEventWithData(AdEventType.SHOW_AD_CHANCE, map);
    }

    public final void reportShowAdSuccess(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.SHOW_AD_SUCCESS, map);
    }

    public final void reportAdOpened(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.AD_OPENED, map);
    }

    public final void reportAdClicked(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.AD_CLICKED, map);
    }

    public final void reportAdStarted(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.AD_STARTED, map);
    }

    public final void reportAdEnded(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.AD_ENDED, map);
    }

    public final void reportAdVisible(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.AD_VISIBLE, map);
    }

    /**
     * The other methods go through reportEventWithData; this one calls sendEvent itself because it
     * must forward serverToClientDeltaTime.
     */
    public final void reportAdRewarded(String placement, String rewardName, int rewardAmount, long serverToClientDeltaTime, String transId, long loadDuration, Map<String, Object> extraData, String dynamicUserId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("placement", placement);
        data.put("rewardName", rewardName);
        data.put("rewardAmount", rewardAmount);
        data.put("transId", transId);
        // A zero loadDuration omits the duration key entirely. For example, 0 gives no key, while
        // 1500 gives "duration": 1500.
        if (loadDuration != 0) {
            data.put("duration", loadDuration);
        }
        // extraData is merged after the fixed keys, so an entry named placement, rewardName,
        // rewardAmount, transId or duration replaces the value set above. It must be non-null,
        // because HashMap.putAll reads its argument.
        data.putAll(extraData);
        // dynamicUserId is written after the merge, so a non-empty value here wins over any
        // dynamicUserId key in extraData.
        if (!TextUtils.isEmpty(dynamicUserId)) {
            data.put("dynamicUserId", dynamicUserId);
        }
        eventManager.sendEvent(AdEventType.AD_REWARDED, data, serverToClientDeltaTime);
    }

    public final void reportPlacementCapped(String placement) {
        HashMap map = com.google.android.gms.ads.identifier.a_2.b("placement", placement);

        reportEventWithData(AdEventType.PLACEMENT_CAPPED, map);
    }
}
