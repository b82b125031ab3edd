package com.quarono.client.event;

/**
 * Posted when a refund has been applied for.
 */
public class RefundSuccessEvent {
}
