package com.quarono.client.event;

/**
 * Posted when the password has been changed or reset.
 */
public class OnPasswordUpdateEvent {
}
