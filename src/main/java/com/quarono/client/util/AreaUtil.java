/*
 * Looks up an area by province name, either in a given list or in every row an AreaDao returns,
 * and remembers the last visited area's id and name. saveAreaTosp and getLastArea use the same
 * "simple_tour" preference store and keys, so getLastArea reads back what saveAreaTosp wrote.
 * getHeader only inflates the hot-destination header layout.
 */
package com.quarono.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolSharedPre;
import com.quarono.client.R;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.db.dao.AreaDao;

import java.util.List;

public class AreaUtil {

    /**
     * 根据省份名称查找目的地
     *
     * @param datas    被检索的目的地列表
     * @param provname 省名
     * @return 对应的地区对象
     */
    public static Areas getAreaByProvince(List<Areas> datas, String provname) {
        if (datas == null || datas.size() == 0 || TextUtils.isEmpty(provname))
            return null;
        for (int i = 0; i < datas.size(); i++) {
            Areas areas = datas.get(i);
            // Matches if the names are equal or the province name contains the area name, so
            // "Yunnan Province" matches an area named "Yunnan". The first match in list order
            // wins. Every area must have a non-null name.
            if (areas.getAreaName().equals(provname) || provname.contains(areas.getAreaName())) {
                return areas;
            }
        }
        return null;
    }

    public static Areas getAreaByProvince(Context mContext, String provname) {
        AreaDao areaDao = new AreaDao(mContext);
        // Builds a new AreaDao and reads all areas on every call, then hands off to the list
        // overload.
        return getAreaByProvince(areaDao.getAll(), provname);
    }

    /**
     * 把最后访问的目的地保存
     */
    public static void saveAreaTosp(Context mContext, String areaid, String areaName) {
        ToolSharedPre pre = new ToolSharedPre(mContext);
        // An empty id or name is not written and the stored value stays, so the saved id and name
        // can come from different calls.
        if (!TextUtils.isEmpty(areaid))
            pre.saveStringToSp("simple_tour", "area_id", areaid);
        if (!TextUtils.isEmpty(areaName))
            pre.saveStringToSp("simple_tour", "area_name", areaName);
    }

    public static String[] getLastArea(Context mContext) {
        ToolSharedPre pre = new ToolSharedPre(mContext);
        String areaid = pre.getStringFromSp("simple_tour", "area_id");
        String areaname = pre.getStringFromSp("simple_tour", "area_name");
        String[] lastarea = null;
        // Returns null unless both stored values are non-empty; otherwise it returns {id, name} in
        // that order.
        if (!TextUtils.isEmpty(areaid) && !TextUtils.isEmpty(areaname)) {
            lastarea = new String[]{areaid, areaname};
        }
        return lastarea;
    }

    public static View getHeader(Context mContext) {
        // Inflated with no parent and not attached, so the caller must add the view to a
        // container.
        View header = LayoutInflater.from(mContext).inflate(R.layout.
                layout_destination_hot, null, false);
        return header;
    }

}
