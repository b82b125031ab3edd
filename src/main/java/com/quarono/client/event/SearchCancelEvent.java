package com.quarono.client.event;

/**
 * Posted when a search page is left without a result.
 */
public class SearchCancelEvent {
}
