/*
 * Checks how EventManager turns ad events into numeric codes for each ad unit and mode, drops
 * events that have no code, fills payload keys, merges extra data from a provider callback, and
 * behaves after release. The manager returns nothing to check, so each test reads back what was
 * logged under the IronSourceEvents tag. logged splits every line with LOGGED into code, time and
 * JSON payload. Most calls build a fresh manager, and only the shared log builds up across the
 * calls within a test, which is why lastCode and lastPayload read the final entry.
 */
package com.ironsource.mediationsdk.adunit.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource.AD_UNIT;
import com.ironsource.mediationsdk.adunit.events.EventManager.EventMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    /**
     * Code and time may be negative, and DOTALL lets the payload group run across line breaks
     * inside the JSON text.
     */
    private static final Pattern LOGGED = Pattern.compile("event (-?\\d+) at (-?\\d+): (.*)", Pattern.DOTALL);

    /** What the events manager logged so far, as "code at time: payload" triples. */
    private static List<Matcher> logged() {
        List<Matcher> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSourceEvents")) {
            Matcher m = LOGGED.matcher(item.msg);
            // Each logged line must match the format, and the message itself is the failure text,
            // so a malformed line shows up exactly as written.
            assertTrue(item.msg, m.matches());
            events.add(m);
        }
        return events;
    }

    private static int lastCode() {
        List<Matcher> events = logged();
        // Group 1 of the newest entry is its code; with nothing logged, get(-1) throws instead of
        // returning a value.
        return Integer.parseInt(events.get(events.size() - 1).group(1));
    }

    private static JSONObject lastPayload() throws Exception {
        List<Matcher> events = logged();
        return new JSONObject(events.get(events.size() - 1).group(3));
    }

    private static EventManager manager(AD_UNIT unit, EventMode mode) {
        // The null argument means no extra-data provider, so payloads hold only the keys that the
        // report methods set.
        return new EventManager(unit, mode, null);
    }

    @Test
    public void codesComeFromTheUnitsTableInTheModesColumn() {
        manager(AD_UNIT.INTERSTITIAL, EventMode.MEDIATION).adEvents.reportShowAd("p");
        // Interstitial codes are 2xxx and rewarded-video codes are 1xxx; for show-ad, mediation
        // mode gives x100 and provider mode gives x201.
        assertEquals(2100, lastCode());
        manager(AD_UNIT.INTERSTITIAL, EventMode.PROVIDER).adEvents.reportShowAd("p");
        assertEquals(2201, lastCode());
        manager(AD_UNIT.REWARDED_VIDEO, EventMode.MEDIATION).adEvents.reportShowAd("p");
        assertEquals(1100, lastCode());
        manager(AD_UNIT.REWARDED_VIDEO, EventMode.PROVIDER).adEvents.reportShowAd("p");
        assertEquals(1201, lastCode());
        manager(AD_UNIT.INTERSTITIAL, EventMode.PROVIDER).adEvents.reportSessionCapped();
        assertEquals(2401, lastCode());
        manager(AD_UNIT.REWARDED_VIDEO, EventMode.PROVIDER).sendEvent(AdEventType.TROUBLESHOOT_LOAD_FAILED, null, 9);
        assertEquals(81001, lastCode());
        // The sixth logged entry is the troubleshoot event, and its time group shows that
        // sendEvent's third argument, 9, is logged as the time.
        assertEquals("9", logged().get(5).group(2));
    }

    @Test
    public void eventsWithoutACodeAreDropped() {
        // Each of these unit and mode pairs has no code for its event, so nothing is logged;
        // session-capped, for example, has code 2401 in interstitial provider mode but none in
        // mediation mode.
        manager(AD_UNIT.INTERSTITIAL, EventMode.MEDIATION).adEvents.reportSessionCapped();
        manager(AD_UNIT.REWARDED_VIDEO, EventMode.PROVIDER).adEvents.reportPlacementCapped("p");
        manager(AD_UNIT.INTERSTITIAL, EventMode.PROVIDER).sendEvent(AdEventType.INIT_SUCCESS, null, 0);
        manager(AD_UNIT.INTERSTITIAL, EventMode.PROVIDER).adEvents.reportAdStarted("p");
        manager(AD_UNIT.REWARDED_VIDEO, EventMode.MEDIATION).sendEvent(AdEventType.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, null, 0);
        manager(AD_UNIT.INTERSTITIAL, EventMode.PROVIDER).auctionEvents.reportAuctionRequest();
        manager(AD_UNIT.OFFERWALL, EventMode.MEDIATION).adEvents.reportShowAd("p");
        manager(AD_UNIT.BANNER, EventMode.MEDIATION).adEvents.reportShowAd("p");
        assertTrue(logged().isEmpty());
    }

    @Test
    public void reportMethodsSetTheirPayloadKeys() throws Exception {
        AdEvents interstitial = manager(AD_UNIT.INTERSTITIAL, EventMode.MEDIATION).adEvents;
        // An empty fourth argument leaves ext1 out of the payload entirely, while a non-empty one
        // is stored under ext1.
        interstitial.reportShowAdFailed("p", 5, "r", "");
        JSONObject failed = lastPayload();
        assertEquals("p", failed.getString("placement"));
        assertEquals(5, failed.getInt("errorCode"));
        assertEquals("r", failed.getString("reason"));
        assertFalse(failed.has("ext1"));
        interstitial.reportShowAdFailed("p", 5, "r", "inst");
        assertEquals("inst", lastPayload().getString("ext1"));

        AuctionEvents auction = manager(AD_UNIT.INTERSTITIAL, EventMode.MEDIATION).auctionEvents;
        // An empty reason likewise omits the reason key, while duration and errorCode are always
        // written.
        auction.reportAuctionFailed(12, 3, "");
        JSONObject noReason = lastPayload();
        assertEquals(12, noReason.getLong("duration"));
        assertEquals(3, noReason.getInt("errorCode"));
        assertFalse(noReason.has("reason"));
        auction.reportAuctionFailed(12, 3, "timeout");
        assertEquals("timeout", lastPayload().getString("reason"));
        auction.reportAuctionUnitCapped("capped");
        assertEquals(2303, lastCode());
        assertEquals("capped", lastPayload().getString("auctionId"));

        AdEvents rewarded = manager(AD_UNIT.REWARDED_VIDEO, EventMode.PROVIDER).adEvents;
        rewarded.reportShowAdChance(true);
        // The status is stored as the string "true" or "false", not as a boolean, because get
        // returns the stored object unchanged.
        assertEquals("true", lastPayload().get("status"));
        rewarded.reportShowAdChance(false);
        assertEquals("false", lastPayload().get("status"));
    }

    @Test
    public void extraDataOverwritesSameNamedKeysUntilRelease() throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("placement", "fromProvider");
        extra.put("sessionDepth", 3);
        List<AdEventType> asked = new ArrayList<>();
        // The provider records each event type it is asked about and returns the same map every
        // time.
        EventManager manager = new EventManager(AD_UNIT.INTERSTITIAL, EventMode.MEDIATION, type -> {
            asked.add(type);
            return extra;
        });
        manager.adEvents.reportShowAd("p");
        JSONObject payload = lastPayload();
        // Extra data overwrites a key set by the report, so the placement "p" becomes
        // "fromProvider", and new keys such as sessionDepth are added.
        assertEquals("fromProvider", payload.getString("placement"));
        assertEquals(3, payload.getInt("sessionDepth"));
        assertEquals(Collections.singletonList(AdEventType.SHOW_AD), asked);

        // After release, adEvents is null, yet sendEvent still logs an entry (two in all), now
        // with an empty payload, so the extra data is no longer merged in.
        manager.release();
        assertNull(manager.adEvents);
        manager.sendEvent(AdEventType.SHOW_AD, null, 0);
        assertEquals(2, logged().size());
        assertEquals(0, lastPayload().length());
    }
}
