package com.ironsource.mediationsdk.adunit.events;

import base.BaseEvents;

/**
 * Session event helper created by EventManager.
 */
public final class SessionEvents extends BaseEvents {

    public SessionEvents(EventManager eventManager) {
        super(eventManager);
    }
}
