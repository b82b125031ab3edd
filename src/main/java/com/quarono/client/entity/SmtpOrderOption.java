package com.quarono.client.entity;

import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.smtp.card.PassangerInfoType;
import com.quarono.client.ui.production.BusTicketFullBean;

import java.io.Serializable;

/**
 * What a pass-card order carries from the calendar to the traveller and order screens: the bus
 * ticket, its chosen departure, the product type, the calendar and chosen day, the travellers
 * with their cards, and whether the elderly prompt is needed. Built with {@link Builder}.
 */
public class SmtpOrderOption implements Serializable {

    private BusTicketFullBean mBean;
    private BusTicketFullBean.TimesNodesEntity mTimes;
    private int mProductType;
    private PriceCalendar mCalendarData;
    private PriceCalendarDay mChooseDay;
    private PassangerInfoType mPassager;
    private boolean mNeedShowOldManPromote;

    private SmtpOrderOption() {
    }

    public BusTicketFullBean getmBean() {
        return mBean;
    }

    public BusTicketFullBean.TimesNodesEntity getmTimes() {
        return mTimes;
    }

    public int getmProductType() {
        return mProductType;
    }

    public PriceCalendar getmCalendarData() {
        return mCalendarData;
    }

    public PriceCalendarDay getmChooseDay() {
        return mChooseDay;
    }

    public PassangerInfoType getmPassager() {
        return mPassager;
    }

    public boolean ismNeedShowOldManPromote() {
        return mNeedShowOldManPromote;
    }

    public static class Builder {

        private final SmtpOrderOption option = new SmtpOrderOption();

        public Builder() {
        }

        /**
         * A builder starting from the values of an existing option.
         */
        public Builder(SmtpOrderOption from) {
            option.mBean = from.mBean;
            option.mTimes = from.mTimes;
            option.mProductType = from.mProductType;
            option.mCalendarData = from.mCalendarData;
            option.mChooseDay = from.mChooseDay;
            option.mPassager = from.mPassager;
            option.mNeedShowOldManPromote = from.mNeedShowOldManPromote;
        }

        public Builder setBusBean(BusTicketFullBean bean) {
            option.mBean = bean;
            return this;
        }

        public Builder setBusTimes(BusTicketFullBean.TimesNodesEntity times) {
            option.mTimes = times;
            return this;
        }

        public Builder setmProductType(int productType) {
            option.mProductType = productType;
            return this;
        }

        public Builder setCalendarData(PriceCalendar calendarData) {
            option.mCalendarData = calendarData;
            return this;
        }

        public Builder setmChooseDay(PriceCalendarDay chooseDay) {
            option.mChooseDay = chooseDay;
            return this;
        }

        public Builder setPassageInfo(PassangerInfoType passager) {
            option.mPassager = passager;
            return this;
        }

        public Builder setNeedShowOldManPromote(boolean needShowOldManPromote) {
            option.mNeedShowOldManPromote = needShowOldManPromote;
            return this;
        }

        /**
         * A new option with the values set so far; later calls on this builder do not change it.
         */
        public SmtpOrderOption create() {
            SmtpOrderOption result = new SmtpOrderOption();
            result.mBean = option.mBean;
            result.mTimes = option.mTimes;
            result.mProductType = option.mProductType;
            result.mCalendarData = option.mCalendarData;
            result.mChooseDay = option.mChooseDay;
            result.mPassager = option.mPassager;
            result.mNeedShowOldManPromote = option.mNeedShowOldManPromote;
            return result;
        }
    }
}
