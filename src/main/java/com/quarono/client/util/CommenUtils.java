/*
 * Shared helpers for product screens. They gate actions on a login token, show or hide price text,
 * color the last character, switch the buy button by an online flag, hold collect-type constants
 * and render TextViews to bitmaps. textViewToPicture and setPictureSpannableToView2 work as a
 * pair: the first turns label text into Bitmaps, the second puts those bitmaps in front of content
 * as image spans.
 */
package com.quarono.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolString;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;

/***
 * 商品的公共方法
 */
public class CommenUtils {
    /***
     * 检查登陆
     */
    public static void checkLogined(Context ctx, LoginLinstener linstener) {
        // Login status rests only on a non-empty token from the app instance. When it is empty the
        // listener is never called, so the pending action does not resume here after login.
        String token = QuaronoApp.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            //需要登陆去登陆界面
            SkipUtils.toLogin(ctx);
        } else {
            //已登陆
            linstener.logined();
        }
    }

    public interface LoginLinstener {
        public void logined();
    }

    public static void checkPrice(String price, TextView tv, int StringId) {
        // price must not be null. An empty price hides the view. Otherwise the string resource
        // acts as a format, so a pattern like "from %s" with "99" shows "from 99".
        if (price.equals("")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(QuaronoApp.getInstance().getString(StringId), price));
        }
    }

    /***
     * 把最后一个字设置成需要的颜色
     */
    public static SpannableStringBuilder getSpannableStr(Context context, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The span covers [length-1, length), so "Total5" colors just "5", and a one-character
        // text is colored whole.
        return ToolString.createSpannableString(text, text.length() - 1, text.length(),
                context.getResources().getColor(color));
    }

    public static void setBuyOffOn(TextView bottomBarContactBtn, int isOnline) {
        // Only 1 counts as online. Any other value disables the button and shows the offline text.
        if (isOnline == 1) {
            bottomBarContactBtn.setEnabled(true);
            bottomBarContactBtn.setText(QuaronoApp.getInstance().getResources().getString(R.string.bottom_bar_order));
        } else {
            bottomBarContactBtn.setText(QuaronoApp.getInstance().getResources().getString(R.string.product_off_line));
            bottomBarContactBtn.setEnabled(false);
        }

    }

    //商品在线时才可购买
    public static void setActionBuy(int isOnline, OnlineListener listener) {
        // For any value other than 1 the listener is not called and nothing is shown.
        if (isOnline == 1) {
            listener.buy();
        }
    }

    public interface OnlineListener {
        public void buy();
    }

    public static final String Tourism = "tourism";
    public static final String Product = "product";
    public static final String Resource = "resource";

    public static final String COLLECT_TYPE_SMTP = "st_tourism";//SMTP常规商品
    public static final String COLLECT_TYPE_SPELL = "crowd_funding";//拼团
    public static final String COLLECT_TYPE_PRESELL = "presell";//预售


    /**
     * 文本生成图片
     */
    public static Bitmap textViewToPicture(TextView testView, String text) {
        Bitmap bit ;
        if (TextUtils.isEmpty(text)) {
            bit = null;
        } else {
            testView.setText(text);
            // 开启textview 绘图缓存
            testView.setDrawingCacheEnabled(true);
            // Both specs are UNSPECIFIED, so the view takes its natural size for the text. Laying
            // it out at the origin gives the drawing cache that size.
            testView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            testView.layout(0, 0, testView.getMeasuredWidth(), testView.getMeasuredHeight());
            testView.buildDrawingCache();
            // The bitmap is the view's own drawing cache, so a later render on the same view can
            // replace it. The two-bitmap version therefore uses two separate views.
            bit = testView.getDrawingCache();
        }
        return bit;
    }

    public static Bitmap[] textViewToPicture(TextView testView,TextView secondTextView, String text, String secondText) {
        Bitmap[] bits= new Bitmap[2];
        // Both texts must be non-empty. If either is empty the result is null, not a half-filled
        // array.
        if (!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(secondText)) {
            testView.setText(text);
            // 开启textview 绘图缓存
            testView.setDrawingCacheEnabled(true);
            testView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            testView.layout(0, 0, testView.getMeasuredWidth(), testView.getMeasuredHeight());
            testView.buildDrawingCache();
             Bitmap   bit1 = testView.getDrawingCache();
            bits[0]=bit1;
            secondTextView.setText(secondText);
            // 开启textview 绘图缓存
            secondTextView.setDrawingCacheEnabled(true);
            secondTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            secondTextView.layout(0, 0, secondTextView.getMeasuredWidth(), secondTextView.getMeasuredHeight());
            secondTextView.buildDrawingCache();
            Bitmap  bit2 = secondTextView.getDrawingCache();
            bits[1]=bit2;
        }else{
            bits=null;
        }
        return bits;
    }


    /**
     * 将图片添加到控件
     */
    public static void setPictureSpannableToView(Context context, Bitmap bit, TextView textView, String content) {
        // A single bitmap goes through the two-bitmap method with the second one null.
        setPictureSpannableToView2(context,bit,null,textView,content);
    }

    public static void setPictureSpannableToView2(Context context, Bitmap bit1,Bitmap bit2, TextView textView, String content) {
        // Both null leaves textView unchanged. So does bit1 null with bit2 set, since no branch
        // below covers that case.
        if (bit1==null && bit2==null){

        } else if(bit1!=null && bit2!=null) {
            // Characters 0 and 2 are placeholders that the images replace, with a space between
            // them. For content "Tour" the text is "p pTour", with spans [0,1) and [2,3).
            SpannableString sb = new SpannableString("p "+"p"+content);
            ImageSpan imageSpan = new ImageSpan(context, bit1);
            sb.setSpan(imageSpan, 0, 1, 1);

            ImageSpan imageSpan2 = new ImageSpan(context, bit2);
            sb.setSpan(imageSpan2, 2, 3, 1);

            if (sb!=null) {
                textView.setText(sb);
            }
        }else if(bit1!=null){
            // One image and no space: "p"+content, with the image over [0,1).
            SpannableString spannableString = new SpannableString("p"+content);
            ImageSpan imageSpan = new ImageSpan(context, bit1);
            spannableString.setSpan(imageSpan, 0, 1, 1);
            if (spannableString!=null) {
                textView.setText(spannableString);
            }
        }

    }

}
