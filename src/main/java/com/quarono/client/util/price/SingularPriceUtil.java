package com.quarono.client.util.price;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.quarono.client.bean.price.SingularPriceStock;
import com.quarono.client.inter.price.SingularPriceInterface;
import com.quarono.client.util.Utils;

import java.util.List;

/**
 * 单房价格计算工具类
 */

public class SingularPriceUtil implements SingularPriceInterface {
    private int[] hourseNumber;
    private float[] singlePrice;
    private float totalSingleMoney = 0;
    private int color;

    public SingularPriceUtil(int color) {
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
     * Uses the same room count as the BigDecimal version, but the unit price is derived. It is the
     * current/retail ratio kept to 4 decimals, times the stock price, divided by its quantity. The
     * price strings must parse as floats, or parseFloat throws.
     */
    @Override
    public SpannableStringBuilder countSingleHorusePrice(int peopleNumber, String currentPriceStr,
                                                         String retailPriceStr, List<SingularPriceStock> multiPrices) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (peopleNumber != 0) {
            float currentPrice = Float.parseFloat(currentPriceStr);
            float retailPrice = Float.parseFloat(retailPriceStr);
            float percent = Utils.leaveDecimal((currentPrice / retailPrice), 4);
            totalSingleMoney = 0;
            hourseNumber = new int[multiPrices.size()];
            singlePrice = new float[multiPrices.size()];
            for (int i = 0; i < multiPrices.size(); i++) {
                SingularPriceStock sigular = multiPrices.get(i);
                int quan = sigular.getQuantity();
                if (peopleNumber > quan)
                    quan = (quan - peopleNumber % quan) % quan;
                else if (peopleNumber < quan)
                    quan = quan - peopleNumber % quan;
                else
                    quan = 0;
                hourseNumber[i] = quan;
                float hourse = Float.parseFloat(sigular.getPrice());
                // For current 80 and retail 100 the ratio is 0.8, so a stock price of 300 for
                // quantity 2 gives 300 × 0.8 / 2 = 120 per unit.
                float hourseEnd = (hourse * percent) / sigular.getQuantity();
                singlePrice[i] = hourseEnd;
                float tempHorseEndQuan = Utils.leaveDecimal(hourseEnd * quan, 2);
                // The total adds each leaveDecimal result, so it follows the two-decimal amounts
                // rather than the raw float products.
                totalSingleMoney += tempHorseEndQuan;
                if (tempHorseEndQuan != 0) {
                    String tempValue = Utils.subZeroAndDot(String.valueOf(Utils.leaveDecimal(hourseEnd, 2)));
                    String money = "￥" + tempValue;
                    if (quan != 0) {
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
