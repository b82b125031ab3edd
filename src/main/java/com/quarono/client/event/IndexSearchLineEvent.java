package com.quarono.client.event;

/**
 * Posted with the line chosen from the home search, to open it.
 */
public class IndexSearchLineEvent {

    public final long lineId;

    public IndexSearchLineEvent(long lineId) {
        this.lineId = lineId;
    }
}
