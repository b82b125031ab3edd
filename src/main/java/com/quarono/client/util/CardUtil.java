/*
 * Converts between ID card display names and codes using two string-array resources, card_type and
 * card_type_code, paired by index. Each lookup returns "" when nothing matches.
 */
package com.quarono.client.util;

import android.content.Context;

import com.quarono.client.R;

public class CardUtil {

    public static String getCardCodeByName(Context context, String name) {
        String type = "";
        String[] cards = context.getResources().getStringArray(
                R.array.card_type);
        String[] cardType = context.getResources().getStringArray(
                R.array.card_type_code);
        for (int i = 0; i < cards.length; i++) {
            // There is no break, so a repeated name yields the code of its last occurrence.
            // cardType must be at least as long as cards.
            if (cards[i].equals(name)) {
                type = cardType[i] + "";
            }
        }
        return type;
    }


    public static String getCardNameByType(Context context, String type) {
        String name = "";
        String[] cards = context.getResources().getStringArray(
                R.array.card_type);
        String[] cardType = context.getResources().getStringArray(
                R.array.card_type_code);
        for (int i = 0; i < cardType.length; i++) {
            if (cardType[i].equals(type)) {
                name = cards[i] + "";
            }
        }
        return name;
    }

    public static String getCardCodeByPostion(Context context, int postion) {
        String type = "";
        String[] cardType = context.getResources().getStringArray(
                R.array.card_type_code);
        // Positions that are negative or past the end give "".
        if (postion >= 0 && postion < cardType.length) {
            type = cardType[postion] + "";
        }
        return type;
    }
}
