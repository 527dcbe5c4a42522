/*
 * Stores a new pair of mediation and provider codes for one event type in the given table,
 * replacing any earlier pair for that type.
 */
package helpers;

import com.ironsource.mediationsdk.adunit.events.AdEventType;
import com.ironsource.mediationsdk.adunit.events.EventManager;

import java.util.Map;

/**
 * Fills EventManager's code tables.
 */
public final class EventConfigs {

    public static void addConfig(EventManager manager, int mediationCode, int providerCode, Map<AdEventType, EventManager.EventCodes> table, AdEventType type) {
        table.put(type, manager.new EventCodes(mediationCode, providerCode));
    }
}
