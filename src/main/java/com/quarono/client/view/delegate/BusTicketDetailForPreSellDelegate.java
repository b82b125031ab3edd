/*
 * Drives the presale variant of the bus ticket detail screen. initWidget hides the base bottom
 * layout and inflates the sale-progress stub. bindData then computes the seconds left until the
 * sale ends, starts a countdown that ticks once per second on a TimerHandler, and fills in the
 * price, sold percentage and status. Each tick sends the remaining seconds as a message, the
 * handler turns it into day, hour, minute and second text, and at zero the runnable switches the
 * page to its ended state. destory and stopTimer halt the countdown, and the buy and evaluation
 * actions open presale screens using the bound bean's ids.
 */
package com.quarono.client.view.delegate;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarono.client.R;
import com.quarono.client.bean.presale.PreSellBusTicketBean;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.ViewFindUtils;
import com.quarono.client.view.BusTicketDetailViewDelegate;

import java.util.Locale;

public class BusTicketDetailForPreSellDelegate extends BusTicketDetailViewDelegate<PreSellBusTicketBean> {
    public ProgressBar mSellProgress;
    public TextView mTvSellPercent;
    public TextView mTvPerson;
    public TextView mtvStatus;
    public TextView mtvDay;
    public TextView mtvHour;
    public TextView mtvMinute;
    public TextView mtvSeconds;
    public View sellView;
    /**
     * Seconds left until the presale ends. The timer decrements it and stopTimer sets it to zero.
     */
    private long leftTime;
    /**
     * Checked at the start of each tick. stopTimer clears it and nothing here sets it back to
     * true, so a countdown that has been stopped cannot restart on this instance.
     */
    private boolean isNeddCountTime = true;
    private final int MSG_WHAT_REFRESH = 2;
    /**
     * Created only in bindData, and only when time is left, so it stays null for a sale with no
     * time remaining; stopTimer checks for that.
     */
    TimerHandler mHandler;
    // Counts down one second at a time and switches the view to the ended state at zero
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (isNeddCountTime) {
                leftTime--;
                // The remaining seconds travel in msg.obj as a boxed Long, which TimerHandler
                // unboxes.
                mHandler.obtainMessage(MSG_WHAT_REFRESH, leftTime).sendToTarget();
                // Example: with leftTime at 2, this tick sends 1 and reposts itself. The next tick
                // sends 0 and applies the ended state in the same run.
                if (leftTime >= 1) {
                    mHandler.postDelayed(this, 1000L);
                } else {
                    mtvDay.setText("0天");
                    mtvDay.setVisibility(View.GONE);
                    mtvStatus.setText("预售已结束");
                    mtvHour.setText("00");
                    mtvMinute.setText("00");
                    mtvSeconds.setText("00");
                    btnBuy.setEnabled(false);
                    btnBuy.setText("已结束");
                    mSellProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bar_light_gray_clip_left));
                }
            }
        }
    };

    public BusTicketDetailForPreSellDelegate() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        bttLayout.setVisibility(View.GONE);
        // ViewStub.inflate works only once, so initWidget must not run twice on the same view
        // tree. The lookups below search inside the inflated sale view.
        sellView = sellViewStub.inflate();
        mSellProgress = (ProgressBar) ViewFindUtils.find(sellView, R.id.progress_sell);
        mTvSellPercent = (TextView) ViewFindUtils.find(sellView, R.id.tv_has_sell);
        mTvPerson = (TextView) ViewFindUtils.find(sellView, R.id.tv_person_number);
        mtvStatus = (TextView) ViewFindUtils.find(sellView, R.id.tv_end_time);
        mtvDay = (TextView) ViewFindUtils.find(sellView, R.id.tv_end_day);
        mtvHour = (TextView) ViewFindUtils.find(sellView, R.id.tv_end_hour);
        mtvMinute = (TextView) ViewFindUtils.find(sellView, R.id.tv_end_minute);
        mtvSeconds = (TextView) ViewFindUtils.find(sellView, R.id.tv_end_seconds);
    }

    @Override
    public void destory() {
        super.destory();
        stopTimer();
    }

    public void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(timer);
        }
        isNeddCountTime = false;
        leftTime = 0;
    }

    @Override
    public void bindData(PreSellBusTicketBean bean) {
        super.bindData(bean);
        setTitle("预售详情");
        collectType = "presell";
        // Counting starts when the seconds part or the days part is positive.
        if (bean.getToEndSecond() > 0 || bean.getToEndDays() > 0) {
            // For example, 30 seconds and 2 days give 30 + 2 * 86400 = 172830 seconds.
            leftTime = bean.getToEndSecond() + 86400 * bean.getToEndDays();
            mHandler = new TimerHandler();
            // post only queues the first tick, so setDataToView below fills the view before the
            // countdown first writes the time fields.
            mHandler.post(timer);
        }
        setDataToView(bean);
    }

    public void setDataToView(PreSellBusTicketBean bean) {
        groupTagExtras.setVisibility(View.GONE);
        groupNormalPrice.setVisibility(View.GONE);
        groupPreSalePrice.setVisibility(View.VISIBLE);
        tvPreSaleOldPrice.setVisibility(View.GONE);
        tvPreSalePrice.setText(String.format("%s%s", bean.getUnitStr(), bean.getPrice()));
        if (!TextUtils.isEmpty(bean.getOldPrice())) {
            tvPreSaleOldPrice.setVisibility(View.VISIBLE);
            tvPreSaleOldPrice.setText(String.format("原价：%s%s", bean.getUnitStr(), bean.getOldPrice()));
        }
        busTimeArrow.setVisibility(View.GONE);
        mTvPerson.setText(bean.getSoldCountStr());
        // A sold percentage of 45 reads "已售45%", and the same value drives the progress bar.
        mTvSellPercent.setText(String.format(Locale.CHINESE,"已售%d%s", bean.getSoldPercentage(), "%"));
        mSellProgress.setProgress(bean.getSoldPercentage());

        mtvStatus.setText(bean.getDesc());
        // getStatus must not return null. Only SELLING enables buying and shows the day count; any
        // other status disables the button and turns the bar gray.
        if (bean.getStatus().equals("SELLING")) {
            btnBuy.setEnabled(true);
            mtvDay.setVisibility(View.VISIBLE);
            mtvStatus.setTextColor(getActivity().getResources().getColor(R.color.sip_gray2));
            mSellProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_yellow_bar_clip_left));
        } else {
            btnBuy.setEnabled(false);
            mtvDay.setVisibility(View.GONE);
            mtvStatus.setTextColor(getActivity().getResources().getColor(R.color.sip_yellow_dark));
            mSellProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bar_light_gray_clip_left));
        }
        // The bean's status text labels the button until the countdown replaces it when it reaches
        // zero.
        btnBuy.setText(bean.getStatusDesc());
    }

    @Override
    public void loadTopImage(final PreSellBusTicketBean bean) {
        ImgLoaderUtils.getInstance().showRectangle(bean.getImage(), ivProductImage);
    }

    @Override
    public void doSetNoticeTab(final PreSellBusTicketBean bean) {
        // The explanation block is hidden and detached. The web view starts on the commodity
        // detail, which matches tab 0.
        layoutExplanation.setVisibility(View.GONE);
        groupExtra.removeView(layoutExplanation);
        webBookTips.loadDataWithBaseURL(null, bean.getCommodityDetail(), "text/html", "UTF-8", null);
        tabExtraInfo.setTabGravity(TabLayout.GRAVITY_FILL);
        tabExtraInfo.setTabMode(TabLayout.MODE_FIXED);
        tabExtraInfo.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 shows the commodity detail HTML and tab 1 the booking description. Any
                // other tab leaves the page unchanged.
                if (position == 0) {
                    webBookTips.loadDataWithBaseURL(null, bean.getCommodityDetail(), "text/html", "UTF-8", null);
                } else if (position == 1) {
                    webBookTips.loadDataWithBaseURL(null, bean.getBookingDescription(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Presale tickets offer no bus time choice: setDataToView hides the arrow, and this hook and
     * initTimeChooseDialog do nothing.
     */
    @Override
    public void goBusTime() {

    }

    @Override
    protected void initTimeChooseDialog(final PreSellBusTicketBean bean) {

    }

    @Override
    public void viewEvaluations() {
        // Passes the same presell tag that bindData stores in collectType.
        SkipUtils.toEvaluationListActivity(getActivity(), dataBean.getAppTourismIds(), "presell");
    }

    @Override
    public void doBuy() {
        UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_BUY_PACKEGE);
        // Logs the buy click, then opens the presale order form for the bound bean's id.
        SkipUtils.toPreSaleOrderEditActivity(getActivity(), dataBean.getId());
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that called
     * bindData. Messages with any other code are ignored.
     */
    protected class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_REFRESH:
                    long time = (long) msg.obj;
                    int[] dateAndTime = Utils.countLeftTime(time, false);
                    // timeStr holds the day, hour, minute and second text at indices 0 to 3, and
                    // they are shown in that order.
                    String[] timeStr = Utils.getModifyTime(1, dateAndTime);
                    mtvDay.setText(String.format("%s天", timeStr[0]));
                    mtvHour.setText(timeStr[1] + "");
                    mtvMinute.setText(timeStr[2] + "");
                    mtvSeconds.setText(timeStr[3] + "");
                    break;
            }
        }
    }
}
