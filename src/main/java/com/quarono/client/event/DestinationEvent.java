package com.quarono.client.event;

import com.quarono.client.bean.home.destination.Destination;

/**
 * Posted with the destination chosen on a destination search page.
 */
public class DestinationEvent {

    public final Destination result;

    public DestinationEvent(Destination result) {
        this.result = result;
    }
}
