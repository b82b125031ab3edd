// Stands in for the unpublished library com.drivingassisstantHouse.library (activity operations).
package com.drivingassisstantHouse.library.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts and finishes activities with a bundle of extras and a transition type. Transition types:
 * 1 and 4 cross-fade, 2 slides the new screen in from the left, 3 slides the closing screen out
 * to the right; 0 and any other value keep the system default.
 */
public class Operation {

    /**
     * Starts {@code target} with {@code extras} (may be null) as intent extras.
     *
     * @param animType transition type, see the class comment
     * @param finish   whether {@code activity} finishes after starting the target
     */
    public void startActivity(Activity activity, Class<? extends Activity> target, int animType,
                              boolean finish, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        applyTransition(activity, animType);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Starts {@code target} for a result delivered to {@code activity.onActivityResult} with
     * {@code requestCode}.
     */
    public void startActivityForResult(Activity activity, Class<? extends Activity> target,
                                       int animType, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
        applyTransition(activity, animType);
    }

    /**
     * Sets {@code resultCode} and {@code data} (may be null) as the result, then finishes
     * {@code activity} with the given transition.
     */
    public void finishActivity(Activity activity, int animType, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
        applyTransition(activity, animType);
    }

    private static void applyTransition(Activity activity, int animType) {
        switch (animType) {
            case 1:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case 3:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
            case 4:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }
}
