package com.quarono.client.event;

/**
 * Posted with the line chosen on a line picker (may be null).
 */
public class OnLineChangedEvent {

    public final Long lineId;

    public OnLineChangedEvent(Long lineId) {
        this.lineId = lineId;
    }
}
