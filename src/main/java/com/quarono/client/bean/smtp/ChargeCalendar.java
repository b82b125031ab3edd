/*
 * Adds nothing to PriceCalendar beyond its own type name and inherits every field and method.
 */
package com.quarono.client.bean.smtp;

import com.quarono.client.bean.PriceCalendar;

import java.io.Serializable;

public class ChargeCalendar extends PriceCalendar implements Serializable {
}
