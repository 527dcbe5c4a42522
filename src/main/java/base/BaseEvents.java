package base;

import com.ironsource.mediationsdk.adunit.events.AdEventType;
import com.ironsource.mediationsdk.adunit.events.EventManager;

import java.util.Map;

/**
 * Common base of the event helpers: forwards events to the manager with no time delta.
 */
public abstract class BaseEvents {

    public EventManager eventManager;

    public BaseEvents(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public void reportEvent(AdEventType type) {
        eventManager.sendEvent(type, null, 0);
    }

    public void reportEventWithData(AdEventType type, Map<String, Object> data) {
        eventManager.sendEvent(type, data, 0);
    }
}
