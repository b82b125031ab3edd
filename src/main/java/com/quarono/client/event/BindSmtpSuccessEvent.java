package com.quarono.client.event;

/**
 * Posted when a pass card has been bound.
 */
public class BindSmtpSuccessEvent {
}
