/*
 * Runs the single-room price calculation under Robolectric with one room stock, then checks the
 * count stored in the first slot and the total single charge.
 */
package com.quarono.client.util;

import com.quarono.client.bean.price.SingularPriceStock;
import com.quarono.client.util.price.SingularPriceBigDecimalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The single-room charge of the order form: each place left empty in a shared room is paid for. */
@RunWith(RobolectricTestRunner.class)
public class SingularPriceTest {

    @Test
    public void fourPeopleInRoomsOfThreePayForTheTwoEmptyPlaces() {
        SingularPriceStock rooms = new SingularPriceStock();
        rooms.setQuantity(3);
        rooms.setSinglePrice("100");
        SingularPriceBigDecimalUtil util = new SingularPriceBigDecimalUtil(0);
        util.countSingleHorusePrice(4, "300", "300", Collections.singletonList(rooms));
        // With 4 people in rooms of 3, two rooms give 6 places and 2 stay empty, so 2 is expected
        // here.
        assertEquals(2, util.getHourseNumber()[0]);
        // Two empty places at the single price of 100 give 200.
        assertEquals(200f, util.getTotalSingleMoney(), 0.001f);
    }
}
