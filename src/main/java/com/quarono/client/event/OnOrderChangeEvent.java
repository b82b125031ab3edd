package com.quarono.client.event;

/**
 * Posted when an order changed (cancelled, deleted, ...), so order lists reload.
 */
public class OnOrderChangeEvent {
}
