/*
 * Maps AdEventType values to numeric event codes and forwards them as EventData records to a
 * reporter singleton. The constructor fixes the ad unit and mode and picks the reporter. It then
 * fills both code tables, interstitial and rewarded, whatever the ad unit, and only after that
 * creates the five per-topic helpers that share this manager. sendEvent looks up the type in the
 * table for the current ad unit, takes the mediation or provider code by mode, and drops the event
 * when the result is -1. Otherwise it merges extra data from the provider and logs the result.
 * release() clears the provider and helpers but keeps the tables and reporter, so sendEvent still
 * runs afterwards, only without extra data.
 */
package com.ironsource.mediationsdk.adunit.events;

import static com.ironsource.mediationsdk.adunit.events.AdEventType.*;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.data.EventData;
import com.ironsource.mediationsdk.events.BaseEventsManager;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;

import java.util.HashMap;
import java.util.Map;

import helpers.EventConfigs;

import org.json.JSONObject;

public final class EventManager {

    /**
     * Per-topic helpers, each built with this manager at the end of the constructor. release()
     * sets them to null, so callers reading them afterwards get null.
     */
    public SessionEvents sessionEvents;
    public PlacementEvents placementEvents;
    public AuctionEvents auctionEvents;
    public AdEvents adEvents;
    public InstanceEvents instanceEvents;

    /**
     * adUnit and mode are fixed by the constructor. sendEvent uses adUnit to choose the table and
     * mode to choose the code column.
     */
    public IronSource.AD_UNIT adUnit;
    public EventMode mode;

    /**
     * sendEvent queries this provider for extra fields per event type. Once it is null, as after
     * release(), nothing extra is merged.
     */
    public ExtraDataProvider extraDataProvider;
    public BaseEventsManager eventReporter;

    /**
     * Each entry holds a code pair per event type. When the slot selected by mode holds -1,
     * sendEvent drops that event.
     */
    public Map<AdEventType, EventCodes> interstitialConfigs;
    public Map<AdEventType, EventCodes> rewardedConfigs;

    /**
     * MEDIATION selects mediationCode in sendEvent. Any other mode, here PROVIDER, selects
     * providerCode.
     */
    public enum EventMode {
        MEDIATION,
        PROVIDER
    }

    /**
     * EventCodes is a non-static inner class, so every instance is tied to an enclosing
     * EventManager.
     */
    public final class EventCodes {
        public int mediationCode;
        public int providerCode;

        public EventCodes(int mediationCode, int providerCode) {
            this.mediationCode = mediationCode;
            this.providerCode = providerCode;
        }
    }

    public EventManager(IronSource.AD_UNIT adUnit, EventMode mode, ExtraDataProvider extraDataProvider) {

        this.adUnit = adUnit;
        this.mode = mode;
        this.extraDataProvider = extraDataProvider;
        // REWARDED_VIDEO and OFFERWALL both get the rewarded-video reporter; every other ad unit
        // gets the interstitial one. sendEvent resolves codes only for INTERSTITIAL and
        // REWARDED_VIDEO, so an OFFERWALL manager gets a reporter but no code.
        this.eventReporter = adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL) ? RewardedVideoEventsManager.getInstance() : InterstitialEventsManager.getInstance();

        // === interstitial events ===

        interstitialConfigs = new HashMap<>();
        // INIT_STARTED is stored directly with provider code -1. An interstitial manager in
        // PROVIDER mode therefore drops it, while MEDIATION mode sends 82312.
        interstitialConfigs.put(INIT_STARTED, new EventCodes(82312, -1));
        EventConfigs.addConfig(this, 82313, -1, interstitialConfigs, INIT_ENDED);
        EventConfigs.addConfig(this, -1, 2401, interstitialConfigs, SESSION_CAPPED);
        EventConfigs.addConfig(this, 2400, -1, interstitialConfigs, PLACEMENT_CAPPED);
        EventConfigs.addConfig(this, 2000, -1, interstitialConfigs, AUCTION_REQUEST);
        EventConfigs.addConfig(this, 2301, -1, interstitialConfigs, AUCTION_SUCCESS);
        EventConfigs.addConfig(this, 2300, -1, interstitialConfigs, AUCTION_FAILED);
        EventConfigs.addConfig(this, 2310, -1, interstitialConfigs, AUCTION_REQUEST_WATERFALL);
        EventConfigs.addConfig(this, 2311, -1, interstitialConfigs, AUCTION_RESULT_WATERFALL);
        EventConfigs.addConfig(this, -1, -1, interstitialConfigs, INIT_SUCCESS);
        EventConfigs.addConfig(this, -1, -1, interstitialConfigs, INIT_FAILED);
        EventConfigs.addConfig(this, -1, 2202, interstitialConfigs, SHOW_AD_SUCCESS);
        EventConfigs.addConfig(this, -1, 2005, interstitialConfigs, AD_OPENED);
        EventConfigs.addConfig(this, -1, 2204, interstitialConfigs, AD_CLOSED);
        EventConfigs.addConfig(this, -1, 2006, interstitialConfigs, AD_CLICKED);
        EventConfigs.addConfig(this, 2001, 2002, interstitialConfigs, LOAD_AD);
        EventConfigs.addConfig(this, 2004, 2003, interstitialConfigs, LOAD_AD_SUCCESS);
        EventConfigs.addConfig(this, 2110, 2200, interstitialConfigs, LOAD_AD_FAILED);
        EventConfigs.addConfig(this, -1, 2213, interstitialConfigs, LOAD_AD_NO_FILL);
        EventConfigs.addConfig(this, 2100, 2201, interstitialConfigs, SHOW_AD);
        EventConfigs.addConfig(this, -1, 2202, interstitialConfigs, SHOW_AD_SUCCESS);
        EventConfigs.addConfig(this, 2111, 2203, interstitialConfigs, SHOW_AD_FAILED);
        EventConfigs.addConfig(this, 2303, -1, interstitialConfigs, AD_UNIT_CAPPED);

        // region TroubleShooting

        EventConfigs.addConfig(this, 82010, 82010, interstitialConfigs, TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE);
        EventConfigs.addConfig(this, 82011, 82011, interstitialConfigs, TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE);
        EventConfigs.addConfig(this, 82040, 82040, interstitialConfigs, TROUBLESHOOT_PROVIDER_SETTINGS_MISSING);
        EventConfigs.addConfig(this, 82041, 82041, interstitialConfigs, TROUBLESHOOT_BIDDING_DATA_MISSING);
        EventConfigs.addConfig(this, 82050, 82050, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS);
        EventConfigs.addConfig(this, 82051, 82051, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_INIT_FAILED);
        EventConfigs.addConfig(this, 82060, 82060, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS);
        EventConfigs.addConfig(this, 82061, 82061, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED);
        EventConfigs.addConfig(this, 82070, 82070, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS);
        EventConfigs.addConfig(this, 82071, 82071, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_LOAD_FAILED);
        EventConfigs.addConfig(this, 82073, 82073, interstitialConfigs, TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventConfigs.addConfig(this, 82072, 82072, interstitialConfigs, TROUBLESHOOT_INTERNAL_ERROR);
        EventConfigs.addConfig(this, 88000, 88000, interstitialConfigs, TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR);
        EventConfigs.addConfig(this, 88001, 88001, interstitialConfigs, TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR);
        EventConfigs.addConfig(this, 88002, 88002, interstitialConfigs, TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR);
        // endregion

        interstitialConfigs.put(TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));

        // === rewarded video events ===

        rewardedConfigs = new HashMap<>();
        // This table is read only when adUnit is REWARDED_VIDEO. In MEDIATION mode INIT_STARTED
        // resolves to 81312; in PROVIDER mode it resolves to -1 and is dropped.
        rewardedConfigs.put(INIT_STARTED, new EventCodes(81312, -1));
        EventConfigs.addConfig(this, 81313, -1, rewardedConfigs, INIT_ENDED);
        EventConfigs.addConfig(this, -1, 1401, rewardedConfigs, SESSION_CAPPED);
        EventConfigs.addConfig(this, 1400, -1, rewardedConfigs, PLACEMENT_CAPPED);
        EventConfigs.addConfig(this, 1300, -1, rewardedConfigs, AUCTION_REQUEST);
        EventConfigs.addConfig(this, 1302, -1, rewardedConfigs, AUCTION_SUCCESS);
        EventConfigs.addConfig(this, 1301, -1, rewardedConfigs, AUCTION_FAILED);
        EventConfigs.addConfig(this, 1310, -1, rewardedConfigs, AUCTION_REQUEST_WATERFALL);
        EventConfigs.addConfig(this, 1311, -1, rewardedConfigs, AUCTION_RESULT_WATERFALL);
        EventConfigs.addConfig(this, -1, -1, rewardedConfigs, INIT_SUCCESS);
        EventConfigs.addConfig(this, -1, -1, rewardedConfigs, INIT_FAILED);
        EventConfigs.addConfig(this, -1, 1206, rewardedConfigs, AD_VISIBLE);
        EventConfigs.addConfig(this, -1, 1005, rewardedConfigs, AD_OPENED);
        EventConfigs.addConfig(this, -1, 1203, rewardedConfigs, AD_CLOSED);
        EventConfigs.addConfig(this, -1, 1204, rewardedConfigs, AD_STARTED);
        EventConfigs.addConfig(this, -1, 1205, rewardedConfigs, AD_ENDED);
        EventConfigs.addConfig(this, -1, 1006, rewardedConfigs, AD_CLICKED);
        EventConfigs.addConfig(this, -1, 1010, rewardedConfigs, AD_REWARDED);
        EventConfigs.addConfig(this, 1111, 1207, rewardedConfigs, AD_AVAILABILITY_CHANGED_TRUE);
        EventConfigs.addConfig(this, 1112, 1208, rewardedConfigs, AD_AVAILABILITY_CHANGED_FALSE);
        EventConfigs.addConfig(this, 1000, 1001, rewardedConfigs, LOAD_AD);
        EventConfigs.addConfig(this, 1003, 1002, rewardedConfigs, LOAD_AD_SUCCESS);
        EventConfigs.addConfig(this, 1220, 1200, rewardedConfigs, LOAD_AD_FAILED);
        EventConfigs.addConfig(this, -1, 1212, rewardedConfigs, LOAD_AD_FAILED_WITH_REASON);
        EventConfigs.addConfig(this, -1, 1213, rewardedConfigs, LOAD_AD_NO_FILL);
        EventConfigs.addConfig(this, 1100, 1201, rewardedConfigs, SHOW_AD);
        EventConfigs.addConfig(this, -1, 1209, rewardedConfigs, SHOW_AD_CHANCE);
        EventConfigs.addConfig(this, 1113, 1202, rewardedConfigs, SHOW_AD_FAILED);
        EventConfigs.addConfig(this, 1303, -1, rewardedConfigs, AD_UNIT_CAPPED);

        // region TroubleShooting

        EventConfigs.addConfig(this, 81010, 81010, rewardedConfigs, TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE);
        EventConfigs.addConfig(this, 81011, 81011, rewardedConfigs, TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE);
        EventConfigs.addConfig(this, 81040, 81040, rewardedConfigs, TROUBLESHOOT_PROVIDER_SETTINGS_MISSING);
        EventConfigs.addConfig(this, 81041, 81041, rewardedConfigs, TROUBLESHOOT_BIDDING_DATA_MISSING);
        EventConfigs.addConfig(this, 81050, 81050, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS);
        EventConfigs.addConfig(this, 81051, 81051, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_INIT_FAILED);
        EventConfigs.addConfig(this, 81060, 81060, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS);
        EventConfigs.addConfig(this, 81061, 81061, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED);
        EventConfigs.addConfig(this, 81070, 81070, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS);
        EventConfigs.addConfig(this, 81071, 81071, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_LOAD_FAILED);
        EventConfigs.addConfig(this, 81073, 81073, rewardedConfigs, TROUBLESHOOT_UNEXPECTED_TIMEOUT);
        EventConfigs.addConfig(this, 81001, 81001, rewardedConfigs, TROUBLESHOOT_LOAD_FAILED);
        EventConfigs.addConfig(this, 81072, 81072, rewardedConfigs, TROUBLESHOOT_INTERNAL_ERROR);
        EventConfigs.addConfig(this, 88000, 88000, rewardedConfigs, TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR);
        EventConfigs.addConfig(this, 88001, 88001, rewardedConfigs, TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR);
        // endregion

        EventConfigs.addConfig(this, 81318, 81318, rewardedConfigs, TROUBLESHOOTING_WATERFALL_OVERHEAD);

        // As in the interstitial table, only MEDIATION mode gets a code (81317) for this type.
        rewardedConfigs.put(TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317 , -1));


        // The helpers are created after both tables are filled, each receiving this manager.
        this.sessionEvents = new SessionEvents(this);
        this.placementEvents = new PlacementEvents(this);
        this.auctionEvents = new AuctionEvents(this);
        this.adEvents = new AdEvents(this);
        this.instanceEvents = new InstanceEvents(this);
    }

    /**
     * release() clears only the provider and helpers. adUnit, mode, eventReporter and both tables
     * are kept, so a later sendEvent still resolves codes and logs.
     */
    public final void release() {
        extraDataProvider = null;
        auctionEvents = null;
        sessionEvents = null;
        placementEvents = null;
        adEvents = null;
        instanceEvents = null;
    }

    /**
     * Resolves the code for type and drops the event on -1. When data is non-null, the provider's
     * extra data is merged into that same map, so the caller's map is modified in place.
     */
    public final void sendEvent(AdEventType type, Map<String, Object> data, long serverToClientDeltaTime) {
        // -1 is the sentinel for "no code". It stays -1 for an unregistered type, for an ad unit
        // other than INTERSTITIAL or REWARDED_VIDEO, or when the lookup throws.
        int eventCode = -1;
        try {
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(this.adUnit) && interstitialConfigs.containsKey(type)) {
                // Example: an INTERSTITIAL manager in MEDIATION mode with
                // TROUBLESHOOT_NOTIFICATION_ERROR reads mediationCode 82317; in PROVIDER mode it
                // reads -1.
                eventCode = (EventMode.MEDIATION.equals(this.mode)) ? interstitialConfigs.get(type).mediationCode : interstitialConfigs.get(type).providerCode;
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(this.adUnit) && rewardedConfigs.containsKey(type)) {
                eventCode = (EventMode.MEDIATION.equals(this.mode)) ? rewardedConfigs.get(type).mediationCode : rewardedConfigs.get(type).providerCode;
            }
        } catch (Exception e) {
            // If the lookup throws, for instance when a key maps to null, the stack trace is
            // printed and eventCode stays -1, so the event is dropped below rather than
            // propagating.
            e.printStackTrace();
        }

        // A type that is present but whose selected slot holds -1 also stops here.
        if (-1 == eventCode) { // not supported AdUnit or Mode
            return;
        }

        // A null map is replaced so the provider merge and the JSON build have a map to work on.
        if (data == null) {
            data = new HashMap<>();
        }
        // Extra data is merged after the caller's entries, so a provider key with the same name
        // overwrites the caller's value.
        if (extraDataProvider != null) {
            data.putAll(extraDataProvider.getExtraData(type));
        }

        // The JSONObject is built from the merged map, and the offset passed in goes into the
        // EventData unchanged.
        EventData event = new EventData(eventCode, serverToClientDeltaTime, new JSONObject(data));

        // The record goes to the reporter singleton chosen in the constructor by ad unit.
        eventReporter.log(event);
    }
}
