package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A stop of a trip day. No screen reads it yet.
 */
public class TravelDayNode implements Serializable {
}
