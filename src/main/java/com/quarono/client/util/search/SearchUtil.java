package com.quarono.client.util.search;

import com.quarono.client.R;
import com.quarono.client.view.title.BaseSearchActivityTitle;

/**
 * 搜索工具类
 */

public class SearchUtil {

    /**
     * 搜索配置页面主题改变
     */
    public static void changeSearchConfigView(BaseSearchActivityTitle activityTitle) {
        // Applies the red theme: a red bar, white cancel, input and hint text, and the
        // shap_rect_white box background. The view fields are used directly, so they must be set
        // before this call.
        activityTitle.rootLayout.setBackgroundColor(activityTitle.getResources().getColor(R.color.sip_red));
        activityTitle.searchIconView.setImageResource(R.drawable.icon_home_search);
        activityTitle.delImgView.setImageResource(R.drawable.close_red_);
        activityTitle.cancleView.setTextColor(activityTitle.getResources().getColor(R.color.white));
        activityTitle.searchContentLayout.setBackgroundResource(R.drawable.shap_rect_white);
        activityTitle.keyEditText.setTextColor(activityTitle.getResources().getColor(R.color.white));
        activityTitle.keyEditText.setHintTextColor(activityTitle.getResources().getColor(R.color.white));
    }

}
