package com.ironsource.mediationsdk.adunit.events;

import base.BaseEvents;

/**
 * Placement event helper created by EventManager.
 */
public final class PlacementEvents extends BaseEvents {

    public PlacementEvents(EventManager eventManager) {
        super(eventManager);
    }
}
