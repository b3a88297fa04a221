package com.mirimex.framework;

/**
 * Event parameters carry "eventId" or "eventType", and "eventData".
 */
public interface ITrackPlugin extends IPlugin {
    void onEvent(CustomData eventParams);

    void onCustomEvent(CustomData eventParams);

    void onStartEvent(CustomData eventParams);

    void onStartCustomEvent(CustomData eventParams);
}
