package com.quarono.client.event;

/**
 * Posted when the user has logged out.
 */
public class LogOutEvent {
}
