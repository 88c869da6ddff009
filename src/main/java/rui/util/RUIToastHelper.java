/*
 * Shows a centred toast with text and an optional image through one lazily created, shared helper.
 * The short overloads default the duration to Toast.LENGTH_SHORT and pass either the -1 sentinel
 * or a success, warning or error drawable id. The resource-id overload turns -1 into null image
 * data, and every path ends in showToast, which writes text and image into a RUIProps bound to a
 * RUIToastView, sets the duration and shows the reused Toast. The Context is used only on the
 * first call.
 */
package rui.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.RUIImage;
import rui.RUIToastView;
import rui.prop.RUIProps;

public class RUIToastHelper {

    /**
     * Shared by all calls and assigned only once, so its props, view and Toast are reused for
     * every toast.
     */
    private static RUIToastHelper instance;
    /**
     * Sentinel resource id meaning no icon; the resource-id overload maps it to null instead of
     * creating ImageLoadData.
     */
    private static final int noIcon = -1;

    private RUIProps props;
    private Toast toast;

    /**
     * Builds the view and Toast from the application context and does not store the argument, so
     * the static instance keeps no reference to the caller's context.
     */
    private RUIToastHelper(Context context) {
        props = RUIProps.obtain();

        RUIToastView toastView = new RUIToastView(context.getApplicationContext());
        props.bind(toastView);

        toast = new Toast(context.getApplicationContext());
        toast.setView(toastView);
        // Offsets of 0, 0 keep the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private void setImageData(@Nullable RUIImage.ImageLoadData data) {
        // showToast calls this for every toast, passing null for text-only ones; the image goes
        // under key 2000 and the text under 2001.
        props.putData(2000, data);
    }

    private void setText(String text) {
        props.putData(2001, text);
    }

    private void setDuration(int duration) {
        toast.setDuration(duration);
    }

    private void display() {
        toast.show();
    }

    private static void showToast(Context context, String text, @Nullable RUIImage.ImageLoadData value, int duration) {
        if (instance == null) {
            instance = new RUIToastHelper(context);
        }

        // Text, image and duration are applied before display so the toast shows this call's
        // content. Because the view is shared, a call made while a toast is still visible rewrites
        // that same view.
        instance.setText(text);
        instance.setImageData(value);
        instance.setDuration(duration);
        instance.display();
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, String text) {
        showSuccess(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, String text) {
        showWarning(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text) {
        showError(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        show(context, text, noIcon, duration);
    }

    public static void showSuccess(Context context, String text, int duration) {
        show(context, text, R.drawable.rui_icon_toast_success, duration);
    }

    public static void showWarning(Context context, String text, int duration) {
        show(context, text, R.drawable.rui_icon_toast_warning, duration);
    }

    public static void showError(Context context, String text, int duration) {
        show(context, text, R.drawable.rui_icon_toast_error, duration);
    }

    public static void show(Context context, String text, @DrawableRes int resourceId, int duration) {
        // Example: showSuccess(ctx, "Saved") passes rui_icon_toast_success with LENGTH_SHORT and
        // gets ImageLoadData for that id, while show(ctx, "Hi") passes -1 and gets null.
        show(context, text,
                resourceId != noIcon ? RUIImage.ImageLoadData.create().setResourceId(resourceId) : null,
                duration);
    }

    public static void show(Context context, String text, @Nullable RUIImage.ImageLoadData imageLoadData, int duration) {
        showToast(context, text, imageLoadData, duration);
    }

}
