package com.quarono.client.event;

/**
 * Posted with the line chosen on the line search page.
 */
public class SearchLineEvent {

    public final long lineId;

    public SearchLineEvent(long lineId) {
        this.lineId = lineId;
    }
}
