/*
 * Switches support-library fragments inside an activity, using their tags as identity.
 * showFragment reuses a fragment already tagged that way, or creates one by reflection and adds
 * it. The hide helpers conceal every other fragment. Each method opens and commits its own
 * transaction, and showFragment never hides anything, so showing one fragment on its own also
 * needs one of the hide helpers.
 */
package com.quarono.client.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.util.List;

public class FragmentUtil {

    /**
     * 判断fragment是否被展示中
     * @param activity
     * @param newTag
     * @return
     */
    public static boolean isFragmentShown(FragmentActivity activity, String newTag){
        // A fragment counts as shown when it is registered under that tag and is not hidden;
        // whether its view is actually visible is not checked.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(newTag);
        return (fragment != null && !fragment.isHidden());
    }

    /**
     * 切换Fragment  默认是显示
     *
     * @param layoutid      Activity id
     * @param activity      当前Activity
     * @param fragmentClass 切换到的Fragment
     */
    public static void showFragment(int layoutid, FragmentActivity activity, Class fragmentClass, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // An existing fragment is only shown again and keeps its state; a new one is added to
        // layoutid under tag, so later calls find it.
        if (fragment == null) {
            fragment = getFragmentInstance(fragmentClass);
            transaction.add(layoutid, fragment,tag);
        } else {
            transaction.show(fragment);
        }
        // commit() schedules the transaction instead of running it at once, so isFragmentShown
        // called straight afterwards may still see the old state.
        transaction.commit();
    }

    /**
     * 隐藏其他页面
     * @param activity
     * @param tag   需要展示的
     */
    public static void HideFragmentExcepteTag(FragmentActivity activity,String tag){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // getFragments() may hold null slots, hence the null check. Fragments carrying the kept
        // tag are left as they are, even if they are hidden.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && !TextUtils.equals(f.getTag(),tag)) {
                if (!f.isHidden()) {
                    transaction.hide(f);
                }
            }
        }
        transaction.commit();
    }

    /**
     * 隐藏所有的Fragment
     * @param activity
     */
    public static void hideAllFragment(FragmentActivity activity){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 反射从类名获得Fragment
     *
     * @param fragmentClass 需要被反射的类类型
     * @return 反射获得的对象
     */
    private static Fragment getFragmentInstance(Class fragmentClass) {
        Fragment fragment = null;
        try {
            // This needs a public no-argument constructor; any failure is printed and null is
            // returned.
            fragment = (Fragment) Class.forName(fragmentClass.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
