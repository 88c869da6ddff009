/*
 * Builds and shows one dialog at a time from a DidipayDialogConfig. showPayErrorDialog fills a
 * config with an icon, a message and two buttons and hands it to showConfigDialog. That method
 * inflates the alert layout and adds one equal-width text view per button, with a 1 px divider
 * between neighbours. It then dismisses any dialog still held in the static field before creating
 * and showing the new one. show and dismiss act on that same field.
 */
package com.didi.didipay.pay.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;

import java.util.ArrayList;
import java.util.List;

public class DidipayDialog {
    /**
     * Holds the dialog most recently built; building a new one dismisses and replaces it.
     */
    private static AlertDialog dialog;

    /**
     * 展示密码输入失败弹框
     */
    public static void showPayErrorDialog(Context context, View.OnClickListener reInput, View.OnClickListener forgetPwd) {
        DidipayDialogConfig dialogConfig = new DidipayDialogConfig();
        dialogConfig.iconRes = R.mipmap.ic_launcher;
        dialogConfig.message = "密码错误，请重试";
        dialogConfig.buttonList = new ArrayList<>();

        // DidipayDialogButton is a non-static inner class, so each button is created through the
        // config instance.
        DidipayDialogConfig.DidipayDialogButton confirm = dialogConfig.new DidipayDialogButton();
        confirm.text = "重新输入";
        confirm.textSize = 14;
        confirm.textColorId = R.color.color_666666;
        // The listener is attached to the button view only; nothing here dismisses the dialog on
        // click, so callers call dismiss themselves.
        confirm.onClickListener = reInput;
        dialogConfig.buttonList.add(confirm);

        DidipayDialogConfig.DidipayDialogButton cancel = dialogConfig.new DidipayDialogButton();
        cancel.text = "忘记密码";
        cancel.textSize = 18;
        cancel.textColorId = R.color.colorAccent;
        cancel.onClickListener = forgetPwd;

        dialogConfig.buttonList.add(cancel);

        showConfigDialog(context, dialogConfig);
    }

    private static void showConfigDialog(Context context, DidipayDialogConfig dialogConfig) {
        // With a null context or config nothing is shown and any current dialog is left as it is.
        if (context == null || dialogConfig == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.didipay_alert, null);
        ImageView icon = view.findViewById(R.id.didipay_alert_icon);
        TextView message = view.findViewById(R.id.didipay_alert_message);
        LinearLayout btnLayout = view.findViewById(R.id.didipay_alert_btnlayout);
        icon.setBackgroundResource(dialogConfig.iconRes);
        message.setText(dialogConfig.message);
        if (dialogConfig.buttonList != null) {
            List<DidipayDialogConfig.DidipayDialogButton> buttonList = dialogConfig.buttonList;
            int size = buttonList.size();
            for (int i = 0; i < size; i++) {
                DidipayDialogConfig.DidipayDialogButton dialogButton = buttonList.get(i);
                TextView text = new TextView(context);
                // Width 0 with weight 1 splits the row equally among the buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                text.setLayoutParams(params);
                text.setGravity(Gravity.CENTER);
                text.setText(dialogButton.text);
                text.setTextColor(context.getResources().getColor(dialogButton.textColorId));
                // Sizes are in sp, so the 14 and 18 above scale with the user's font setting.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, dialogButton.textSize);
                text.setOnClickListener(dialogButton.onClickListener);
                btnLayout.addView(text);

                // A divider follows every button but the last; two buttons give button, divider,
                // button.
                if (buttonList.size() > 1 && i != buttonList.size() - 1) {
                    TextView line = new TextView(context);
                    LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    line.setLayoutParams(linParams);
                    line.setBackgroundColor(context.getResources().getColor(R.color.color_EBEBEB));
                    btnLayout.addView(line);
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The old dialog is closed first so its window does not stay on screen once the field
        // points to the new one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        show();
    }

    public static void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
