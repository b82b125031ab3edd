// Stands in for the unpublished library com.drivingassisstantHouse.library (network event).
package com.drivingassisstantHouse.library.data;

/**
 * Bus event telling that the network went up (true) or down (false).
 */
public class OnNetWorkEvent {

    private final boolean connected;

    public OnNetWorkEvent(boolean connected) {
        this.connected = connected;
    }

    /** @return whether a network is connected */
    public boolean isConnected() {
        return connected;
    }
}
