/*
 * Works out a traveller's age from an 18-character ID number, matches it against discount age
 * bands to show reminders, and builds several other custom and action-sheet dialogs. isShowPromote
 * calls getAgeByIDNumber, which reads the birth date through birthdayStrFromIdentityCard. It then
 * calls getAgeNumber and opens showPromoteDialog only when a band matches; for a passenger list it
 * merges prompts by band first. Customer-service calls go straight to the dialer when there is one
 * number and through an action sheet when there are several. All methods are static and keep no
 * state between calls.
 */
package com.quarono.client.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.bean.seat.CustomerService;
import com.quarono.client.bean.smtp.card.CardTourismExchangeElementType;
import com.quarono.client.view.dialog.AssiatantDialog;
import com.quarono.client.view.dialog.ChooseSeatDialog;
import com.quarono.client.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CustomerUtil {

    /**
     * 获得身份证上的年龄
     *
     * @param idNo
     * @return
     */
    public static int getAgeByIDNumber(String idNo, long startime) {
        // Age is counted in GMT+8 calendar days from the birth date (ID characters 6 to 14) to
        // startime, and a year counts only once the birthday's month and day are reached. Any
        // parse failure is printed and gives 0; this includes an ID shorter than 18 characters,
        // whose date parts are null.
        int mAge = 0;
        try {
            String[] birthdayStrs = birthdayStrFromIdentityCard(idNo);
            // Both calendars are set to midnight, so only the dates are compared and the time of
            // day has no effect.
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
            Date date = new Date(startime);
            now.setTime(date);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            Calendar birthday = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
            birthday.set(Calendar.YEAR, Integer.parseInt(birthdayStrs[0]));
            birthday.set(Calendar.MONTH, Integer.parseInt(birthdayStrs[1]) - 1);
            birthday.set(Calendar.DATE, Integer.parseInt(birthdayStrs[2]));
            birthday.set(Calendar.HOUR_OF_DAY, 0);
            birthday.set(Calendar.MINUTE, 0);
            birthday.set(Calendar.SECOND, 0);
            birthday.set(Calendar.MILLISECOND, 0);

            // Example: for a birth date of 1990-06-15 and a startime on 2020-06-14, yearDiff is
            // 30, monthDiff is 0 and dayDiff is -1, so the last branch returns 29; on 2020-06-15
            // dayDiff is 0 and the result is 30.
            int yearDiff = Math.abs(now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR));
            int monthDiff = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
            int dayDiff = now.get(Calendar.DATE) - birthday.get(Calendar.DATE);
            if (monthDiff > 0) {
                mAge = yearDiff;
            } else if (monthDiff < 0) {
                mAge = (yearDiff - 1);
            } else if (dayDiff >= 0) {
                mAge = yearDiff;
            } else {
                mAge = (yearDiff - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mAge;
    }


    /**
     * 获得指定身份证上表示的日期
     */

    public static String[] birthdayStrFromIdentityCard(String numberStr) {
        // Returns {year, month, day} as text cut from the fixed positions 6–10, 10–12 and 12–14.
        // For input under 18 characters all three stay null, and numberStr must not be null.
        String[] result = new String[3];
        if (numberStr.length() >= 18) {
            String yearStr = numberStr.substring(6, 10);
            String monthStr = numberStr.substring(10, 12);
            String dayStr = numberStr.substring(12, 14);
            result[0] = yearStr;
            result[1] = monthStr;
            result[2] = dayStr;
        }
        return result;
    }

    /**
     *  从票类数据中获得当前年龄的票类数据
     * @param agesData      票类数据
     * @param age   当前年龄
     * @return  取出的数据
     */
    public static CustomerAge getAgeNumber(List<CustomerAge> agesData, int age){
        // Returns the first band in list order whose getGeAge() is at most age, so for overlapping
        // bands the order of agesData decides which one wins. It returns null when the list is
        // null or empty, when age is 0 or below (as after a failed parse), or when no band
        // matches.
        if (agesData!=null&&agesData.size()>0&&age>0){
            CustomerAge ages_prompt=null;
            for(int i=0;i<agesData.size();i++){
                CustomerAge ages=agesData.get(i);
                if (age>=ages.getGeAge()){
                    ages_prompt=ages;
                    break;
                }
            }
            return ages_prompt;
        }
        return null;
    }

    /**
     * 显示温馨提醒
     */
    public static Dialog showPromoteDialog(Context context, int id, String tile, String message) {
        return showPromoteDialog(context, id, tile, message, null);
    }


    /**
     * 显示温馨提醒，可设置关闭监听
     */
    public static Dialog showPromoteDialog(Context context, int id, String tile, String message, DialogInterface.OnDismissListener dismissListener) {
        // A null title or message becomes an empty string. The dialog sits at the bottom and
        // cannot be closed by back-press or outside touch, so it closes only through its own
        // controls.
        ChooseSeatDialog.Builder builder = new ChooseSeatDialog.Builder(context);
        builder.setMessage(message == null ? "" : message);
        builder.setImage(id);
        builder.setTitle(tile == null ? "" : tile);
        builder.setGravity(Gravity.BOTTOM);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Because dialog is typed as Dialog, this check holds for any non-null result, so the
        // dialog is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        }else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        return dialog;
    }

    public static void showCustomerServiceDialog(Context mContext, List<CustomerService> services) {
        // A null or empty list falls back to the app-wide customer-service list; if that list is
        // also empty, nothing happens.
        if (services == null || services.isEmpty()) {
            services = QuaronoApp.getInstance().getCustomerServices();
        }
        if (services != null && services.size() > 0) {
            // With a single number the dialer opens directly, without a chooser.
            if (services.size() == 1) {
                ToolPhone.toCallPhoneActivity(mContext, services.get(0).getNumber());//联系客服
            } else {
                // Each label is country, two spaces, then number, and sits at the same index as
                // its entry in services so that a sheet position maps back to it.
                String[] choice = new String[services.size()];
                CustomerService temp;
                for (int i = 0; i < services.size(); i++) {
                    temp = services.get(i);
                    choice[i] = temp.getCountry() + "  " + temp.getNumber();
                }
                showActionSheetDialog(mContext, choice, services);
            }
        }
    }

    private static void showActionSheetDialog(Context mContext, String[] choice, List<CustomerService> services) {
        // The picked position indexes services, which relies on choice having been built in the
        // same order. The sheet is dismissed before the dial screen opens.
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(mContext, choice, null);
        dialog.itemTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));
        dialog.cancelText(mContext.getResources().getColor(R.color.sip_gray_dark2));
        dialog.isTitleShow(false);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                String phone = services.get(position).getNumber();
                ToolPhone.toCallPhoneActivity(mContext, phone);
            }
        });
        dialog.show();
    }

    /**
     * 显示常见的提醒
     *
     * @param context
     * @param imageRes
     */
    public static void showAssistantDialog(Context context, String imageRes) {
        // imageRes is passed to the builder as an image URL, not as a resource id.
        AssiatantDialog.Builder builder = new AssiatantDialog.Builder(context);
        builder.setImageUrl(imageRes);
        builder.create().show();
    }


    /**
     * 判断是否弹出优惠提示框
     *
     * @param context
     * @param idcard
     */
    public static Dialog isShowPromote(Context context, String idcard, long startTime, List<CustomerAge> agesData) {
        // A failed ID parse gives age 0, which never matches a band, so the method returns null
        // and shows nothing. Otherwise the caller gets the dialog that was shown.
        int ages = getAgeByIDNumber(idcard, startTime);
        CustomerAge age = getAgeNumber(agesData, ages);
        Dialog dialog = null;
        if (age != null) {
            dialog = showPromoteDialog(context, R.drawable.warming_promote, "温馨提示", age.getPrompt());
        }
        return dialog;
    }

    /**
     * 判断乘客是否弹出优惠提示框
     * @param context
     * @param persons
     */
    public static Dialog isShowPromote(Context context, List<CardTourismExchangeElementType> persons,long startTime,List<CustomerAge> agesData) {
        // The map is keyed by band threshold, so passengers in the same band add that band's
        // prompt only once. Example: with bands 65 then 60 and passengers aged 70, 72, 62 and 5,
        // the map gets one entry for 65, one for 60 and none for the child.
        Map<Integer, CustomerAge> maps = new HashMap<Integer, CustomerAge>();
        for (int i = 0; i < persons.size(); i++) {
            CardTourismExchangeElementType person = persons.get(i);
            int age = getAgeByIDNumber(person.getIdNo(),startTime);
            CustomerAge ages = getAgeNumber(agesData, age);
            if (ages != null) {
                maps.put(ages.getGeAge(), ages);
            }
        }
        StringBuilder builder = new StringBuilder();
        if (maps.size() > 0) {
            // HashMap iteration order is unspecified, so the prompt lines do not follow passenger
            // or band order; each line ends with CRLF.
            for (Integer key : maps.keySet()) {
                CustomerAge age = maps.get(key);
                builder.append(age.getPrompt() + "\r\n");
            }
        }

        Dialog dialog = null;
        // An empty builder means no passenger matched, so null is returned and no dialog is shown.
        if (!TextUtils.isEmpty(builder.toString())) {
            dialog = showPromoteDialog(context, R.drawable.warming_promote, "温馨提示", builder.toString());
        }
        return dialog;
    }

    /**
     * 显示绑定行程时温馨提示
     *
     * @param context
     * @param content
     * @param left
     * @param right
     */
    public static void showBindSmtpPromote(Context context, String title, String content, DialogInterface.OnClickListener left, DialogInterface.OnClickListener right) {
        // left receives clicks on the 取消 button, which is set as the positive button, and right
        // receives clicks on 确定, which is set as the negative button.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title == null ? "" : title);
        builder.setMessage(content == null ? "" : content);
        builder.setIsCanCanle(false);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_gray_dark2);
        builder.setNegativeBtnColor(R.color.sip_gray_dark2);
        builder.setPositiveButton("取消", left);
        builder.setNegativeButton("确定", right);
        builder.create().show();
    }


    /**
     * 绑定时行程乘机人不存在时提示
     *
     * @param context
     * @param content
     * @param image
     */
    public static void showSmtpTravelPersonPromote(Context context, String title, String content, int image) {
        // This is a bottom-anchored notice with an image; no buttons are added here.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title == null ? "" : title);
        builder.setGravity(Gravity.BOTTOM);
        builder.setImage(image);
        builder.setMessage(content == null ? "" : content);
        builder.setIsCanCanle(false);
        builder.create().show();
    }

    /**
     * 退出时弹出框
     *
     * @param context
     * @param title
     * @param content
     * @param positive
     * @param navegate
     */
    public static void showExitPromote(Context context, String title, String content, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener navegate) {
        // Here the positive button is 确定 in red, wired to positive, and the negative button is 取消
        // in dark gray, wired to navegate.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title == null ? "" : title);
        builder.setMessage(content == null ? "" : content);
        builder.setIsCanCanle(false);
        builder.setGravity(Gravity.CENTER);
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setNegativeBtnColor(R.color.sip_gray_dark2);
        builder.setPositiveButton("确定", positive);
        builder.setNegativeButton("取消", navegate);
        builder.create().show();
    }

    /**
     * 显示选择框
     *
     * @param mContext
     * @param choice
     * @param itemClickL
     */
    public static ActionSheetDialog showSexSheetDialog(Context mContext, String[] choice, OnOperItemClickL itemClickL) {
        // Unlike the customer-service sheet, this sheet does not dismiss itself on selection; the
        // returned dialog lets the owner of itemClickL dismiss it.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, choice, null);
        dialog.itemTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));
        dialog.cancelText(mContext.getResources().getColor(R.color.sip_gray_dark2));
        dialog.isTitleShow(false);
        dialog.setOnOperItemClickL(itemClickL);
        dialog.show();
        return dialog;
    }

    /**
     * 从证件类型中获得类型列表
     *
     * @param mListType
     */
    public static List<String[]> getCardStringFromBean(List<IDCardType> mListType) {
        // Returns two parallel arrays: index 0 holds the display labels (the remark, or empty when
        // it is null) and index 1 holds the codes at the same positions. A null or empty input
        // gives an empty list, so callers must check its size before calling get(0).
        List<String[]> maplist = new ArrayList<String[]>();
        if (mListType != null && mListType.size() > 0) {
            String[] mTypeArray = new String[mListType.size()];
            String[] mTypeCpdeArray = new String[mListType.size()];
            for (int i = 0; i < mListType.size(); i++) {
                if (mListType.get(i).getRemark() != null) {
                    mTypeArray[i] = mListType.get(i).getRemark();
                } else {
                    mTypeArray[i] = "";
                }
                mTypeCpdeArray[i] = mListType.get(i).getCode();
            }
            maplist.add(mTypeArray);
            maplist.add(mTypeCpdeArray);
        }
        return maplist;
    }
}
