/*
 * Contract that builds the display text for a price from the travel days, a date range and a list
 * of stock entries.
 */
package com.quarono.client.inter.price;

import com.quarono.client.bean.price.SingularPriceStock;

import java.util.List;

/**
 * 独立房价格接口
 */
public interface SingularPriceInterface {

    CharSequence countSingleHorusePrice(int travelDays, String startDate, String endDate, List<SingularPriceStock> stocks);
}
