/*
 * Prepares chosen bus seats for submission and shows the seat rule dialogs.
 * constructResultToSubmit walks each layout of a SeatInfo, pairs the chosen seats with passenger
 * certificate ids and serializes the picked list to JSON with Gson. getOneNoChoosePerson and
 * updateChoosePerson read and reset the used flag on the passenger list while a user picks or
 * releases seats.
 */
package com.quarono.client.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.bean.seat.SeatInfo;
import com.quarono.client.bean.seat.SeatResult;
import com.quarono.client.view.dialog.ChooseSeatDialog;
import com.quarono.client.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位工具类，用于整理选择的座位信息，最后提交用
 */
public class SeatUtil {

    /**
     * 从用户选择的位置构造待提交的数据
     *
     * @param seatInfo 所有购票人信息
     * @param type     first或者all类型，如果只选择一个座位则first所有人座位都一样
     * @param choosed  用户选择座位的信息
     * @return 最终待提交的数据
     */
    public static String constructResultToSubmit(long orderId, SeatInfo seatInfo, String day, String type,
                                                 List<List<SeatInfo.LayoutTypeEntity.SeatsEntity>> choosed) {
        String result = "";
        // Null or empty choices, or a null seatInfo, return the empty result without building
        // anything.
        if (choosed == null || choosed.size() == 0 || seatInfo == null) {
            return result;
        }
        boolean isWellChoose = false;
        // Only the exact string first selects the shared mode; any other value treats choosed as
        // one seat list per layout, and a null type throws NullPointerException.
        if (type.equals("first")) {
            isWellChoose = true;
        }
        SeatResult seatResult = new SeatResult();
        seatResult.setOrderId(orderId);

        SeatResult.DataEntity data = new SeatResult.DataEntity();
        List<SeatResult.DataEntity.PickedEntity> picked = new ArrayList<>();
        List<SeatInfo.LayoutTypeEntity> layoutTypeEntities = seatInfo.getLayoutType();
        // One PickedEntity per layout, each carrying that layout's bus id, its busNoId as the
        // section id, and the same day.
        for (int i = 0; i < layoutTypeEntities.size(); i++) {
            SeatResult.DataEntity.PickedEntity pickedEntity = new SeatResult.DataEntity.PickedEntity();
            SeatInfo.LayoutTypeEntity layoutTypeEntity = layoutTypeEntities.get(i);
            pickedEntity.setBusId(layoutTypeEntity.getBusId() + "");
            pickedEntity.setSectionId(layoutTypeEntity.getBusNoId() + "");
            pickedEntity.setDay(day);

            List<SeatResult.DataEntity.PickedEntity.SelectedEntity> selectedEntities = new ArrayList<>();
            if (isWellChoose) {
                // 统一选座位
                List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeats = choosed.get(0);
                for (int j = 0; j < currentSeats.size(); j++) {
                    SeatInfo.LayoutTypeEntity.SeatsEntity entity = currentSeats.get(j);
                    SeatResult.DataEntity.PickedEntity.SelectedEntity selectedEntity = new SeatResult.DataEntity.PickedEntity.SelectedEntity();
                    List<SeatInfo.PersonalSeatsEntity> personalSeats = seatInfo.getPersonalSeats().get(i);
                    if (j < personalSeats.size()) {
                        selectedEntity.setScheduleId(personalSeats.get(j).getCertId() + "");
                        selectedEntity.setSelected(entity.getSeat());
                        selectedEntities.add(selectedEntity);
                    }
                }
            } else {
                // Here choosed must hold at least one list per layout, or get(i) throws
                // IndexOutOfBoundsException; the certId comes from each seat entity itself.
                List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeats = choosed.get(i);
                for (int j = 0; j < currentSeats.size(); j++) {
                    SeatInfo.LayoutTypeEntity.SeatsEntity entity = currentSeats.get(j);
                    SeatResult.DataEntity.PickedEntity.SelectedEntity selectedEntity = new SeatResult.DataEntity.PickedEntity.SelectedEntity();
                    selectedEntity.setScheduleId(entity.getCertId() + "");
                    selectedEntity.setSelected(entity.getSeat());
                    selectedEntities.add(selectedEntity);
                }
            }
            pickedEntity.setSelected(selectedEntities);
            picked.add(pickedEntity);
        }
        data.setPicked(picked);
        seatResult.setData(data);
        Gson gson = new Gson();
        // The returned JSON is built from the data entity holding the picked list.
        result = gson.toJson(data);
        return result;
    }

    /**
     * 展示告知规则的对话框
     *
     * @param context
     */
    public static void showAlertDialog(Context context) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setMessage(R.string.rule_dialog_content);
        customBuilder.setTitle(R.string.rule_dialog_title);
        customBuilder.setPositiveButton(R.string.rule_i_know,
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The click is passed to the GrowingIO VdsAgent before the dialog closes;
                        // the button does nothing else but dismiss.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        customBuilder.create().show();
    }

    /**
     * 展示选择座位的对话框
     *
     * @param context
     */
    public static void showChooseSeatDialog(Context context) {
        // Bottom-aligned dialog with the seat picture, reusing the rule title and message strings;
        // no buttons are set here.
        ChooseSeatDialog.Builder customBuilder = new ChooseSeatDialog.Builder(context);
        customBuilder.setImage(R.drawable.seat_pic);
        customBuilder.setGravity(Gravity.BOTTOM);
        customBuilder.setMessage(R.string.rule_dialog_content);
        customBuilder.setTitle(R.string.rule_dialog_title);
        customBuilder.create().show();
    }

    /**
     * 获取一个没有被选的人信息
     *
     * @param personalSeatsEntities 购票人信息
     * @return
     */
    public static SeatInfo.PersonalSeatsEntity getOneNoChoosePerson(List<SeatInfo.PersonalSeatsEntity> personalSeatsEntities) {
        // Returns the first passenger whose used flag is false, in list order; a null list or one
        // where every passenger is used yields null.
        if (personalSeatsEntities != null) {
            for (SeatInfo.PersonalSeatsEntity entity : personalSeatsEntities) {
                if (!entity.isUsed()) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 与选择同步购票人信息
     *
     * @param personalSeatsEntities 购票人信息
     * @param entity                购票人的选择信息
     * @return
     */
    public static boolean updateChoosePerson(List<SeatInfo.PersonalSeatsEntity> personalSeatsEntities, SeatInfo.LayoutTypeEntity.SeatsEntity entity) {
        if (personalSeatsEntities != null) {
            for (SeatInfo.PersonalSeatsEntity e : personalSeatsEntities) {
                // Matches on certId and clears used on the first match only, freeing that
                // passenger for another seat; true means a match was found, false that the list
                // was null or nothing matched.
                if (e.getCertId() == entity.getCertId()) {
                    e.setUsed(false);
                    return true;
                }
            }
        }
        return false;
    }
}
