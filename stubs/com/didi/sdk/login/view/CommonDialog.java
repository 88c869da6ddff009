/*
 * Stand-in for the common SDK's CommonDialog (com.didi.sdk.login.view): a dialog with an optional icon, a title,
 * lines of content and one button (submitOnly) or two (cancel, submit), laid out in code.
 */
package com.didi.sdk.login.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    public enum ButtonType {
        ONE, TWO
    }

    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        RIGHT(android.R.drawable.checkbox_on_background);

        final int drawable;

        IconType(int drawable) {
            this.drawable = drawable;
        }
    }

    /** Button callbacks; a subclass overrides the ones it needs. */
    public abstract static class CommonDialogListener {
        public void firstClick() {
        }

        public void secondClick() {
        }

        public void thirdClick() {
        }

        public void submitOnly() {
        }

        public void submit() {
        }

        public void cancel() {
        }
    }

    private String title;
    private String[] content;
    private String submitText;
    private String cancelText;
    private ButtonType buttonType = ButtonType.TWO;
    private IconType iconType;
    private CommonDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    public void setTitleContent(String title, String... content) {
        this.title = title;
        this.content = content;
    }

    public void setSubmitBtnText(String text) {
        submitText = text;
    }

    public void setCancelBtnText(String text) {
        cancelText = text;
    }

    public void setButtonType(ButtonType type) {
        buttonType = type;
    }

    public void setIconType(IconType type) {
        iconType = type;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (iconType != null) {
            ImageView icon = new ImageView(ctx);
            icon.setImageResource(iconType.drawable);
            root.addView(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(ctx);
            tv.setText(title);
            root.addView(tv);
        }
        if (content != null) {
            for (String line : content) {
                if (!TextUtils.isEmpty(line)) {
                    TextView tv = new TextView(ctx);
                    tv.setText(line);
                    root.addView(tv);
                }
            }
        }
        LinearLayout buttons = new LinearLayout(ctx);
        if (buttonType == ButtonType.ONE) {
            buttons.addView(button(ctx, submitText, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.submitOnly();
                    }
                }
            }));
        } else {
            buttons.addView(button(ctx, cancelText, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            }));
            buttons.addView(button(ctx, submitText, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.submit();
                    }
                }
            }));
        }
        root.addView(buttons);
        setContentView(root);
        super.show();
    }

    private Button button(Context ctx, String text, final Runnable action) {
        Button b = new Button(ctx);
        b.setText(text);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                action.run();
            }
        });
        return b;
    }
}
