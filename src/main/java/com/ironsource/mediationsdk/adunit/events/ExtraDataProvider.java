package com.ironsource.mediationsdk.adunit.events;

import java.util.Map;

/**
 * Supplies extra keys that EventManager adds to every event payload.
 */
public interface ExtraDataProvider {

    Map<String, Object> getExtraData(AdEventType type);
}
