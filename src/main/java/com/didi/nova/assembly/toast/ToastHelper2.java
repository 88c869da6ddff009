/*
 * Shows centered toasts using a custom layout with an optional icon and a message. Both public
 * methods go through createToast, which inflates a fresh view on each call but reuses one static
 * Toast, so a new call replaces the view, text and duration of the shared toast. All views and the
 * toast are created from the application context, so the static field does not keep an Activity
 * alive.
 */
package com.didi.nova.assembly.toast;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.app.nova.assemblyunit.R;

public class ToastHelper2 {

    /**
     * Created on the first call and reused afterwards.
     */
    private static Toast toast;

    private static Toast createToast(Context c, String msg, int iconId, int duration) {

        Context applicationContext = c.getApplicationContext();

        View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.nova_assembly_common_toast, null);

        // 设置ICON
        if (iconId != 0) {
            ImageView iconView = (ImageView) toastView.findViewById(R.id.iv_icon);
            iconView.setImageResource(iconId);
        } else {
            // An icon id of 0 hides the whole icon container, not just the image, so the message
            // takes the full width.
            toastView.findViewById(R.id.ll_icon_root).setVisibility(View.GONE);
        }

        // 设置文本
        ((TextView) toastView.findViewById(R.id.tv_msg)).setText(msg);

        // The first call creates the toast with the application context; later calls only
        // reconfigure it.
        if (toast == null) {
            toast = new Toast(applicationContext);
        }
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static void showShortToast(Context c, String msg, @DrawableRes int id) {
        createToast(c, msg, id, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context c, String msg, @DrawableRes int id) {
        createToast(c, msg, id, Toast.LENGTH_LONG).show();
    }
}
