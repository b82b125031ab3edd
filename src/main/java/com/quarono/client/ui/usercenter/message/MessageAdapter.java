/*
 * Binds Message entries into swipe-to-delete list rows and handles the two actions on each row.
 * covertView sets the texts, picks one of four icons from the type and read flag, sizes the title
 * to leave room for the date, and wires a tap handler and a delete button. A tap asks the server
 * to mark the message read and opens its target at once, without waiting for the reply. Delete
 * posts a signed request and, on success, drops the entry from the adapter's data list.
 * setActivity has to be called before any row is tapped or deleted, because both callbacks hand on
 * the activity it stores, which is null until then.
 */
package com.quarono.client.ui.usercenter.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.home.MessageStatus;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageAdapter extends PagingBaseAdapter<Message> {

    private Activity activity;
    /**
     * Same object as activity, kept under the list activity's type for the delete subscriber.
     */
    private MessageListActivity messageListActivity;

    public MessageAdapter(Context context, List datas, int itemLayoutID) {
        super(context, datas, itemLayoutID);
    }

    /**
     * The cast means only a MessageListActivity may be passed; any other Activity throws
     * ClassCastException here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.messageListActivity = (MessageListActivity) activity;
    }

    @Override
    public void covertView(final SimpleAdapterHolder holder, final int position, List mDatas, Object item) {
        // Every branch below sets the icon, and both listeners are set anew on each call, so a
        // reused row keeps nothing of an earlier item.
        final Message bean = (Message)item;
        ImageView iv_ims_icon = ((ImageView)holder.getView(R.id.iv_ims_icon));
        //消息头像
        TextView tv_ims_name = ((TextView)holder.getView(R.id.tv_ims_name));
        //消息标题
        TextView tv_ims_date = ((TextView)holder.getView(R.id.tv_ims_date));
        //消息时间
        TextView tv_ims_info = ((TextView)holder.getView(R.id.tv_ims_info));
        //消息内容
        TextView btn_del = ((TextView)holder.getView(R.id.btn_del));
        //删除按钮
        //字段实例化，利于赋值
        tv_ims_name.setText(bean.getTitle());
        tv_ims_date.setText(bean.getDateTime());
        tv_ims_info.setText(bean.getMessageTxt());
        // TextUtils.equals treats a null type as not SYSTEM. Unread entries get the coloured icon
        // and read ones the gray or read variant, so the icon changes once the read flag is set
        // and the list is redrawn.
        if(TextUtils.equals(bean.getMessageType(),"SYSTEM")){
            // 系统消息
            if(bean.isRead()){
                iv_ims_icon.setImageResource(R.drawable.customer_service_gray);
            }else{
                iv_ims_icon.setImageResource(R.drawable.customer_service);
            }
        }else{
            if(bean.isRead()){
                iv_ims_icon.setImageResource(R.drawable.message_read);
            }else{
                iv_ims_icon.setImageResource(R.drawable.message_new);
            }
        }
        //对标题进行适配
        ViewGroup.LayoutParams layoutParams = tv_ims_name.getLayoutParams();
        // The title gets the screen width minus the measured date text minus the value of
        // ToolUnit.dipTopx(100); with 1080 for the width, 200 for the date and 300 from dipTopx,
        // it gets 580.
        layoutParams.width = QuaronoApp.width-Utils.getTextWidth(tv_ims_date,bean.getDateTime())- ToolUnit.dipTopx(100);
        tv_ims_name.setLayoutParams(layoutParams);

        // The strings are captured now, so a later change to the bean's fields does not alter what
        // a tap sends or opens.
        final String titleStr = bean.getTitle();
        final String infoStr = bean.getMessageTxt();
        final String id = bean.getReadId();
        final String link = bean.getLink();

        holder.getView(R.id.main_content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommenPresenter commenPresenter = new CommenPresenter();
                // The read request and the navigation below run back to back: the new screen opens
                // before the reply arrives, and a failed request leaves the entry shown as unread.
                commenPresenter.doMsgRead(id, new RCallback<CommonBean>(activity) {
                    @Override
                    public void success(CommonBean commonBean) {
                        if(commonBean.available()){
                            // Setting the flag and redrawing switches this row's icon to its read
                            // variant.
                            bean.setRead(true);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(String result) {

                    }
                });
                SkipUtils.toSkipActivity(getmContext(),link,titleStr,infoStr,bean.getShare());
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                deleteOneMessage(bean.getReadId(), holder, position);
            }
        });
    }

    private void deleteOneMessage(final String ids, final SimpleAdapterHolder holder, final int position) {
        HashMap<String,Object> map = new HashMap<>();
        //************ 消息ids
        map.put("ids", ids);
        // The signature is computed while the map holds only ids, so sign is added afterwards and
        // is not part of what it signs.
        String sign = SignUtil.getMd5Sign("msg/remove", true, map);
        //************ 签名
        map.put("sign", sign);
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the toasts, the swipe close and the list refresh have to happen.
        RetrofitApi.getInstance().create(IMain.class).deleteMessage(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<MessageStatus>>(messageListActivity){

                    @Override
                    public void success(CommonBean<MessageStatus> bean) {
                        if(bean.available()){
                            ToolToast.showShort("删除消息成功");
                            ((SwipeMenuLayout)holder.getmConvertView()).quickClose();
                            // Only the first entry with a matching readId is removed; break leaves
                            // the for-each right after the removal, before its iterator can fail
                            // on the changed list. If none matches, the list stays as it is but is
                            // still redrawn.
                            for (Object o : mDatas) {
                                if (o instanceof Message && TextUtils.equals(((Message) o).getReadId(), ids)) {
                                    mDatas.remove(o);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        }else{
                            // A rejected request with an empty or null error message falls back to
                            // a fixed failure text.
                            if(TextUtils.isEmpty(bean.getErrorMessage())){
                                ToolToast.showShort("删除信息失败");
                            }else{
                                ToolToast.showShort(bean.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void failure(String s) {
                        // A transport failure shows the generic failure text when a connection
                        // exists and the network string otherwise.
                        if(NetworkUtils.isConnectInternet(getmContext())){
                            ToolToast.showShort("删除信息失败");
                        }else {
                            ToolToast.showShort(R.string.network_404);
                        }
                    }

                    @Override
                    public void handleErrorCode(BaseBean baseBean) {
                        super.handleErrorCode(baseBean);
                    }
                });

    }
}
