/*
 * Helpers for tour screens: picking which tour entry to show from a server list, sliding a view
 * vertically in 500 ms, and building CommonDialog prompts. getTour keeps the previously chosen
 * entry when the new list still holds one with the same tourism and order item ids, otherwise the
 * first entry. verticalCollect and verticalExpand are mirror animations on the parent's
 * translationY; only the expand path touches dealView, resetting its padding once the slide ends.
 * Each dialog helper creates and shows its dialog at once, with fixed titles, button labels and
 * colors.
 */
package com.quarono.client.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.bean.home.TourData;
import com.quarono.client.view.dialog.CommonDialog;

import java.util.List;

public class TourUtil {

    /**
     * 清除上一个车次(已关闭),默认赋值第一个车次
     *
     * @param datas    服务器返回所有车次
     * @param lastData 上一次保存的车次
     */
    public static TourData getTour(List<TourData> datas, TourData lastData) {
        // datas must be non-empty: an empty list reaches get(0) on either path and throws
        // IndexOutOfBoundsException.
        TourData resultData = null;
        if (lastData != null) {
            for (int i = 0; i < datas.size(); i++) {     //与上一次的车次号作对比，有则选择它，无则选择第一个
                TourData temp = datas.get(i);
                // A match needs both ids equal and the first match wins. Example: last (5, 9)
                // against [(5, 8), (5, 9)] picks the second; against [(5, 8)] it falls back to the
                // first.
                if (lastData.getTourismId() == temp.getTourismId() && lastData.getOrderItemId() == temp.getOrderItemId()) {
                    resultData = temp;
                    break;
                }
            }
            if (resultData == null) {
                resultData = datas.get(0);
            }
        } else {
            resultData = datas.get(0);
        }

        return resultData;
    }

    /**
     * 垂直收缩,使parent向下平移height的高度加marginValue
     *  @param parent
     * @param height
     * @param marginValue
     * @param dealView
     */
    public static void verticalCollect(final View parent, View height, float marginValue, final View dealView) {
        // End value is the measured height plus the margin, e.g. 300 px and 20 gives 320; before
        // layout getHeight() is 0, so only the margin is travelled.
        ValueAnimator animator = ValueAnimator.ofFloat(0, height.getHeight() + marginValue);
        animator.setTarget(parent);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A positive value in pixels, so the parent moves down from its laid-out position.
                parent.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * 垂直展开,同垂直收缩相反
     *
     * @param parent
     * @param height
     * @param marginValue
     * @param dealView
     */
    public static void verticalExpand(final View parent, View height, float marginValue, final View dealView) {
        // Runs the same range backwards, e.g. 320 down to 0, returning the parent to its laid-out
        // position.
        ValueAnimator animator = ValueAnimator.ofFloat(height.getHeight() + marginValue, 0);
        animator.setTarget(parent);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                parent.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Applied only after the slide finishes; setPadding replaces all four sides, so
                // any left, top or right padding on dealView becomes 0.
                int padding = ToolUnit.dipTopx(110);
                dealView.setPadding(0,0,0, padding);
            }
        });
    }
    /**多人时提醒对话框**/
    public static void showSingleHourse(Context context, String msg, DialogInterface.OnClickListener left, DialogInterface.OnClickListener right){
        CommonDialog.Builder builder=new CommonDialog.Builder(context);
        builder.setMessage(msg==null?"":msg);
        // Passing false to setIsCanCanle here; the positive button calls left and the negative
        // calls right.
        builder.setIsCanCanle(false);
        builder.setGravity(Gravity.CENTER);
        builder.setTitle("住宿提示");
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setNegativeBtnColor(R.color.sip_gray_dark2);
        builder.setPositiveButton("单独住",left );
        builder.setNegativeButton("愿意拼房",right);
        builder.create().show();
    }
    /**多人时提醒对话框**/
    public static void showSingleHourse2(Context context, String msg, DialogInterface.OnClickListener right){
        // Only one button, wired to right, and a null msg shows as an empty message.
        CommonDialog.Builder builder=new CommonDialog.Builder(context);
        builder.setMessage(msg==null?"":msg);
        builder.setIsCanCanle(true);
        builder.setTitle("住宿提示");
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_gray_dark2);
        builder.setPositiveButton("确定",right );
        builder.create().show();
    }

    /**价格一再确定的时候**/
    public static void showPriceSecondSure(Context context,String msg,DialogInterface.OnClickListener right){
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        // Null or empty msg falls back to the price_second_sure_promote string resource; the
        // dialog is not returned, so callers cannot dismiss it from code.
        if (TextUtils.isEmpty(msg)) {
            builder.setMessage(context.getString(R.string.price_second_sure_promote));
        } else {
        builder.setMessage(msg);
        }
        builder.setIsCanCanle(true);
        builder.setTitle("需要二次确认");
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setPositiveButton("确定",right );
        CommonDialog dialog=builder.create();
        dialog.show();

    }
    /**价格说明对话框**/
    public static CommonDialog showPriceDialog(Context context, String msg,DialogInterface.OnClickListener right){
        CommonDialog.Builder builder=new CommonDialog.Builder(context);
        builder.setMessage(msg==null?"":msg);
        builder.setIsCanCanle(true);
        builder.setTitle("价格说明");
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setPositiveButton("确定",right );
        CommonDialog dialog=builder.create();
        dialog.show();
        // Returned so the caller can keep a handle and dismiss the dialog later.
        return dialog;
    }
    /**微信公众号提示**/
    public static CommonDialog showWeChatDialog(Context context, String msg, DialogInterface.OnClickListener right){
        // No title is set here, unlike the other dialogs in this class.
        CommonDialog.Builder builder=new CommonDialog.Builder(context);
        builder.setMessage(msg==null?"":msg);
        builder.setIsCanCanle(true);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setPositiveButton("去微信",right );
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // The click is handed to VdsAgent.onClick before dismissing, so the close button
                // needs no listener from the caller.
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        CommonDialog dialog=builder.create();
        dialog.show();
        return dialog;
    }

}
