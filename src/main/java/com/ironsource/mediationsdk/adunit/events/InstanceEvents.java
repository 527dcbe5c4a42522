package com.ironsource.mediationsdk.adunit.events;

import base.BaseEvents;

/**
 * Instance event helper created by EventManager.
 */
public final class InstanceEvents extends BaseEvents {

    public InstanceEvents(EventManager eventManager) {
        super(eventManager);
    }
}
