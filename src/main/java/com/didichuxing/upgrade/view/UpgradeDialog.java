/*
 * Shows an app-update prompt as a dialog and drives it through prompt, download progress and
 * install states. A caller passes the update data to onInit, binds a DialogListener and calls
 * onShow; the views are built in onCreate from that data, so onInit must come first or initViews
 * fails on a null updateInfo. Clicks on ignore and confirm are reported to the listener, and a
 * forced update keeps the dialog open and switches it to a progress bar. Progress and install
 * calls then swap the confirm button and progress area.
 */
package com.didichuxing.upgrade.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.bean.UpdateResponse;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.SystemUtil;

public class UpgradeDialog extends Dialog implements IUpgradeDialog {

    private static final String TAG = "UpgradeSDK_Dialog";

    private UpdateResponse updateInfo;

    /**
     * Used both for showing the dialog and for string and file lookups, so onShow checks it before
     * showing.
     */
    private Context context;

    /**
     * Optional; every callback checks for null, so the dialog works without one.
     */
    private DialogListener listener;
    /**
     * 下载进度
     */
    private FrameLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * title
     */
    private TextView titleText;

    /**
     * messages
     */
    private LinearLayout messageContainer;

    /**
     * ignore
     */
    private ImageView ignoreButton;
    /**
     * confirm
     */
    private Button confirmButton;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upgrade_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void onInit(UpdateResponse updateInfo) {
        this.updateInfo = updateInfo;
        // A forced update cannot be closed with the back key, and touches outside never close the
        // dialog either.
        setCancelable(!updateInfo.isForce);
    }

    @Override
    public void onShow() {
        // Showing a dialog from an Application context or from a finishing Activity has no valid
        // window token, so those cases skip show() silently.
        if (context != null && !(context instanceof Application) &&
                (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            show();
        }
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void onBindListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHide() {
        dismiss();
    }

    @Override
    public void onProgress(int value) {
        // The progress views are only set after onCreate has run, so this must follow the first
        // show.
        progressLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        // Values of 11 or less, or above 100, still swap in the progress area but leave the text
        // and bar unchanged. The forced-update click passes 12, the first value that updates them,
        // showing "12%".
        if (value > 11 && value <= 100) {
            String progressStr = context.getString(R.string.download_progress_tv, value + "%");
            progressText.setText(progressStr);
            progressBar.setProgress(value);
        }
    }

    /**
     * @param fromRefresh 为 true 时点击安装按钮后不关闭弹窗
     * @param finalUrl    文件路径
     */
    @Override
    public void showInstallBtn(boolean fromRefresh, final String finalUrl) {
        // Both branches set up the same install button; only the non-refresh click also dismisses
        // the dialog after starting the install.
        if (fromRefresh) {
            progressLayout.setVisibility(View.GONE);

            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(context.getString(R.string.go_to_install));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.checkIsAndroidO(context, finalUrl);
                }
            });
        } else {
            progressLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(context.getString(R.string.go_to_install));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.checkIsAndroidO(context, finalUrl);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Sizing is done after super.show() because the window is laid out by then; on a
            // 1080-pixel-wide screen the width becomes (int) 768.96 = 768 pixels.
            dialogWindow.setLayout((int) (SystemUtil.getScreenWidth() * 0.712), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.4f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialogWindow.setAttributes(lp);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_upgrade_title);
        titleText.setText(updateInfo.updateTitle);

        messageContainer = (LinearLayout) findViewById(R.id.ll_msg_root);
        addUpdateMessages(messageContainer, updateInfo.updateDesc);

        ignoreButton = (ImageView) findViewById(R.id.iv_upgrade_btn_ignore);
        // With a forced update there is no ignore button, matching the non-cancelable setting from
        // onInit.
        ignoreButton.setVisibility(updateInfo.isForce ? View.GONE : View.VISIBLE);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickIgnore();
                }
                // onHide calls dismiss(), not hide(), so the listener's onDismiss is not reported
                // on this path.
                onHide();
            }
        });

        confirmButton = (Button) findViewById(R.id.btn_upgrade_one_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(updateInfo.updateBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickConfirm(updateInfo);
                }

                // A forced update stays on screen and switches straight to the progress state; an
                // optional one closes after reporting the confirm.
                if (updateInfo.isForce) {
                    onProgress(12);
                } else {
                    onHide();
                }
            }
        });

        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);
        progressLayout.setVisibility(View.GONE);

        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
    }

    @Override
    public void hide() {
        // onDismiss reaches the listener only through this method, not through dismiss().
        super.hide();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 添加具体的更新信息
     */
    private void addUpdateMessages(ViewGroup container, String message) {
        if (container == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The regex character class makes "|" a literal separator; "A|B|C" splits into three
        // parts.
        String[] msgList = message.split("[|]");
        // Only the first two parts are shown, so for "A|B|C" the container gets rows for A and B.
        int maxLimit = 2;
        for (int i = 0, len = msgList.length; i < len && i < maxLimit; i++) {
            // Inflated without a parent, so the row's root layout parameters are replaced by the
            // container's defaults when it is added.
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.upgrade_msg_item_layout, null);
            TextView msgText = (TextView) item.findViewById(R.id.tv_upgrade_msg);
            msgText.setText(msgList[i]);

            container.addView(item);
        }
    }

    /**
     * Callbacks from the dialog: the two button clicks, show() and hide().
     */
    public interface DialogListener {
        void onClickConfirm(UpdateResponse updateSDKInfo);

        void onClickIgnore();

        void onShow();

        void onDismiss();
    }
}
