package com.quarono.client.event;

/**
 * Posted when a new account has been registered (and logged in).
 */
public class SignUpEvent {
}
