package com.quarono.client.util.price;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.quarono.client.bean.price.SingularPriceStock;
import com.quarono.client.inter.price.SingularPriceInterface;
import com.quarono.client.util.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 单房价格计算工具类
 */

public class SingularPriceBigDecimalUtil implements SingularPriceInterface {
    private int[] hourseNumber;
    private float[] singlePrice;
    private float totalSingleMoney = 0;
    private int color;

    public SingularPriceBigDecimalUtil(int color) {
        this.color = color;
    }

    public float getTotalSingleMoney() {
        return totalSingleMoney;
    }

    public int[] getHourseNumber() {
        return hourseNumber;
    }

    public float[] getSinglePrice() {
        return singlePrice;
    }


    /**
     * For each price stock, works out a room count and adds count × unit price, rounded half-up to
     * 2 places, to the total. The text lists "￥price xcount " for each nonzero amount. With
     * peopleNumber 0 the builder is empty, and the old arrays and total are kept.
     */
    @Override
    public SpannableStringBuilder countSingleHorusePrice(int peopleNumber, String currentPriceStr,
                                                         String retailPriceStr, List<SingularPriceStock> multiPrices) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (peopleNumber != 0) {
            totalSingleMoney = 0;
            hourseNumber = new int[multiPrices.size()];
            singlePrice = new float[multiPrices.size()];
            for (int i = 0; i < multiPrices.size(); i++) {
                SingularPriceStock sigular = multiPrices.get(i);
                int quan = sigular.getQuantity();
                // For 5 people and quantity 2 this gives 2 - 5 % 2 = 1. For 1 person and quantity 3 it
                // gives 3 - 1 = 2. Equal values give 0. A quantity of 0 throws ArithmeticException
                // here.
                if (peopleNumber > quan)
                    quan = peopleNumber % quan == 0 ? 0 : quan - peopleNumber % quan;
                else if (peopleNumber < quan)
                    quan = quan - peopleNumber % quan;
                else
                    quan = 0;
                hourseNumber[i] = quan;
                BigDecimal everyHoursePrice = new BigDecimal(sigular.getSinglePrice());
                singlePrice[i] = everyHoursePrice.floatValue();
                BigDecimal tempHorseEndQuan = everyHoursePrice.multiply(new BigDecimal(quan)).setScale(2, BigDecimal.ROUND_HALF_UP);
                totalSingleMoney += tempHorseEndQuan.floatValue();
                if (tempHorseEndQuan != null && tempHorseEndQuan.floatValue() != 0) {
                    String tempValue = Utils.subZeroAndDot(everyHoursePrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    String money = "￥" + tempValue;
                    if (quan != 0) {
                        // Only the "￥price" part is coloured, not the " xcount " after it.
                        int startindex = builder.length();
                        builder.append(money + " x" + quan + " ");
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        builder.setSpan(span, startindex, startindex + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }
}
