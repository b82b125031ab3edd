package com.quarono.client.event;

/**
 * Posted when a driving assistant has been chosen.
 */
public class OnAssistantSelectEvent {
}
