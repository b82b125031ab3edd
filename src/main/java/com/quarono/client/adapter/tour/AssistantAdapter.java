/*
 * Binds one assistant record to a list row: it shows the tour section, an avatar, a status label
 * and a description line that ends with the assistant's name in red. Rows with type 2 are drawn
 * differently from every other type. For type 2 the loaded avatar is shown, the status is hidden
 * and the second description is shown. Two click handlers are attached on each bind: one dials the
 * assistant's mobile number and one opens an enlarged photo.
 */
package com.quarono.client.adapter.tour;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolString;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.ui.travel.bean.AssistantManager;
import com.quarono.client.util.CustomerUtil;

import java.util.List;

public class AssistantAdapter extends BSimpleEAdapter<AssistantManager> {
    public AssistantAdapter(Context context, List<AssistantManager> datas, int id) {
        super(context, datas, id);

    }

    /**
     * Runs once for each row that is bound. Every view it changes is set in both branches below,
     * so a reused row view does not keep state from the item it showed before.
     */
    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<AssistantManager> datas, Object obj) {
        final AssistantManager assistantManager = (AssistantManager) obj;
        TextView flagLineName = (TextView) holder.getView(R.id.tv_flag);
        flagLineName.setTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));

        ImageView assistanAvatar = (ImageView) holder.getView(R.id.iv_assistant_no);
        TextView statusTvoew = (TextView) holder.getView(R.id.tv_status_assistant);
        TextView descAndname = (TextView) holder.getView(R.id.desc_assi_tv);
        TextView desc2Tview = (TextView) holder.getView(R.id.desc2_assi_tv);
        TextView callTview = (TextView) holder.getView(R.id.tv_evaluate_travel);
        //拨打电话
        callTview.setOnClickListener(v -> {
            // With an empty or null mobile number the tap does nothing, and no dial screen is
            // opened.
            if (!TextUtils.isEmpty(assistantManager.getMobile())) {
                ToolPhone.toCallPhoneActivity(mContext, assistantManager.getMobile());
            }
        });

        assistanAvatar.setOnClickListener(v -> {

            // if type ==2: 有头像放大
            if (assistantManager.getType() == 2 && !TextUtils.isEmpty(assistantManager.getAvatar())) {
                CustomerUtil.showAssistantDialog(getmContext(), assistantManager.getPhoto());
            }

        });

        flagLineName.setText(assistantManager.getTourismSection());
        String desc;
        // A type 2 row without an avatar URL falls back to the same default icon that every other
        // type uses.
        if (assistantManager.getType() == 2) {
            if(TextUtils.isEmpty(assistantManager.getAvatar())){
                assistanAvatar.setImageResource(R.drawable.pardon_assi_icon);
            }else{
                ImageLoader.getInstance().displayImage(assistantManager.getAvatar(), assistanAvatar);
            }
            statusTvoew.setVisibility(View.GONE);

            desc = getmContext().getString(R.string.assistant_text);
            desc2Tview.setVisibility(View.VISIBLE);
        } else {
            assistanAvatar.setImageResource(R.drawable.pardon_assi_icon);
            statusTvoew.setVisibility(View.VISIBLE);

            desc = getmContext().getString(R.string.assistant_text3);
            desc2Tview.setVisibility(View.GONE);
        }

        // A null name would make concat throw. The prefix length marks where the name starts. For
        // example, a 3-character prefix with the name "Li" gives a 5-character string, and the
        // range passed is 3 to 5, so only the name is colored red.
        String willNeedDo = desc.concat(assistantManager.getName());
        SpannableStringBuilder builder = ToolString.createSpannableString(willNeedDo, desc.length(), willNeedDo.length(),
                0, 0, mContext.getResources().getColor(R.color.sip_red), null);
        descAndname.setText(builder);

    }


}
