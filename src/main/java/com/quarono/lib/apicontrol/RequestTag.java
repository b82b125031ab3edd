package com.quarono.lib.apicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

/**
 * Decides whether the owner a request was started for (its tag) is gone, so that the answer must
 * not be delivered. An Activity is gone once it finishes or is destroyed; a Fragment once it has no
 * Activity, is detached or its Activity is gone; a View, Dialog or Context through the Activity it
 * belongs to. Any other tag (null, an application or service context, a flag) never makes a
 * request canceled.
 */
final class RequestTag {

    private RequestTag() {
    }

    static boolean isGone(Object tag) {
        if (tag == null) {
            return false;
        }
        if (tag instanceof Activity) {
            return isGone((Activity) tag);
        }
        if (tag instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) tag;
            return fragment.getActivity() == null || fragment.isDetached() || isGone(fragment.getActivity());
        }
        if (tag instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) tag;
            return fragment.getActivity() == null || fragment.isDetached() || isGone(fragment.getActivity());
        }
        if (tag instanceof View) {
            return isGone(findActivity(((View) tag).getContext()));
        }
        if (tag instanceof Dialog) {
            return isGone(findActivity(((Dialog) tag).getContext()));
        }
        if (tag instanceof Context) {
            return isGone(findActivity((Context) tag));
        }
        return false;
    }

    private static boolean isGone(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    return null;
                }
                current = base;
            } else {
                return null;
            }
        }
        return null;
    }
}
