package com.quarono.client.bean.home;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saved record of the home page activity prompt: the day it was last shown (yyyy-MM-dd) and how
 * many times it has been shown.
 */
public class ActivityCheckInfo implements Serializable {

    private String date;
    private int accessCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    /**
     * True when the prompt has not been shown today: it was never shown, or it was last shown on
     * another day.
     */
    public boolean isFirstAccess() {
        if (accessCount <= 0 || date == null) {
            return true;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return !today.equals(date);
    }
}
