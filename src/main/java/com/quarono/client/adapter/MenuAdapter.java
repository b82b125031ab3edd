/*
 * Supplies the rows of a side menu whose icons and titles come from two parallel resource arrays
 * read once in the constructor. Rows are handled by fixed positions: position 4 uses a separate
 * line layout, position 3 is hidden, and position 2 and the last row hide their divider. Position
 * 7 shows a notice marker while isNewMessage is set. getSkipClass returns the login screen instead
 * of the requested target when the app has no token.
 */
package com.quarono.client.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.quarono.client.R;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.app.QuaronoApp;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    private ArrayList<MenuItem> menuItems;
    public class MenuItem {
        public int icon;
        public String title;

        public MenuItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * The view type values double as recycling indices and must stay below the 2 returned by
     * getViewTypeCount.
     */
    private final int TYPE_CLICK = 0;
    private final int TYPE_LINE = 1;

    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * Read only when position 7 is bound, so a change takes effect on the next getView for that
     * row.
     */
    private boolean isNewMessage = false;

    public MenuAdapter(Context context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(mContext);
        init();
    }

    /**
     * 判断跳转的界面是否需要登录
     */
    private Class getSkipClass(Class mclass) {
        Class mSkipClass;
        // A null token counts as logged out; any non-null token lets the requested class through.
        if (QuaronoApp.getInstance().getToken() == null) {
            mSkipClass = LoginActivity.class;
        } else {
            mSkipClass = mclass;
        }
        return mSkipClass;
    }

    private void init() {
        menuItems = new ArrayList<MenuItem>();

        // Icon ids are copied out first so the TypedArray can be recycled before the items are
        // built.
        TypedArray ar = mContext.getResources().obtainTypedArray(R.array.pic_array);
        int len = ar.length();
        int[] icons = new int[len];
        for (int i = 0; i < len; i++) {
            // An entry that is not a resource yields 0, the default given here.
            icons[i] = ar.getResourceId(i, 0);
        }
        // recycle returns the TypedArray to the framework, and it must not be read afterwards.
        ar.recycle();

        String[] titles = mContext.getResources().getStringArray(R.array.menu_strings);
        // The loop runs over the titles, so pic_array must hold at least as many entries as
        // menu_strings, or icons[i] throws ArrayIndexOutOfBoundsException; extra icons are
        // ignored.
        for (int i = 0; i < titles.length; i++) {
            MenuItem menuItem = new MenuItem(icons[i], titles[i]);
            menuItems.add(menuItem);
        }

    }

    /**
     * 是否收到新消息
     */
    public boolean isNewMessage() {
        return isNewMessage;
    }

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 4 is a line row; every other position uses the clickable layout.
        if (position == 4) {
            type = TYPE_LINE;
        } else {
            type = TYPE_CLICK;
        }

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_CLICK:
                    convertView = mInflate.inflate(R.layout.menu_item_layout, parent, false);
                    break;
                case TYPE_LINE:
                    convertView = mInflate.inflate(R.layout.menu_item_line_layout, parent, false);
                    break;
            }
        }
        // Position 3 is still counted but hidden, and visibility is set in both branches so that a
        // recycled hidden view is shown again.
        if (position == 3) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        MenuItem item = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(convertView);
        // A line row gets nothing beyond its visibility; only clickable rows receive the title,
        // icon, divider and notice.
        switch (type) {
            case TYPE_CLICK:
                TextView title = viewHolder.getView(R.id.menu_text_tview);
                ImageView tip = viewHolder.getView(R.id.menu_icon_imgview);
                TextView newNotice = viewHolder.getView(R.id.notice_tview);
                View line = viewHolder.getView(R.id.diver_line);
                title.setText(item.title);
                tip.setImageResource(item.icon);
                // The divider is dropped after position 2 and after the last row, e.g. position 8
                // in a nine-item menu.
                if (position == 2 || position == menuItems.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // Every other row forces the notice off, which also clears it on a recycled view
                // that last showed position 7.
                if (position == 7) {
                    if (isNewMessage) {
                        newNotice.setVisibility(View.VISIBLE);
                    } else {
                        newNotice.setVisibility(View.GONE);
                    }
                } else {
                    newNotice.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }


}
