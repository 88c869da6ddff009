/*
 * Declares a FrameLayout page overlay with three int display states and holds a retry listener, a
 * hint text view, and retry and loading layouts. Each constructor calls init with the context
 * after the superclass constructor.
 */
package rui.internal.loading;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hotpatch.Hack;

public class PageLoadingView extends FrameLayout {

    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RETRY = 2;

    private LinearLayout retryLayout;
    private TextView hintText;
    private LinearLayout loadingLayout;
    private RetryListener retryListener;

    public PageLoadingView(@NonNull Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // TODO 初始化布局文件

    }

    public void setBackground(@ColorRes int color) {
    }

    /**
     * Writes straight to hintText, so it may be called only once that view has been assigned.
     */
    public void setHint(String hintString) {
        this.hintText.setText(hintString);
    }

    public void setHint(String hintString, @ColorRes int color) {
        this.hintText.setText(hintString);
        // TODO 设置颜色
    }

    /**
     * Replaces any previous listener, and null is accepted.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void changeState(final int state) {
    }

    /**
     * A callback a caller implements to be told of a retry.
     */
    public interface RetryListener {
        /**
         * 点击重试按钮后的回调
         */
        void onRetry();
    }
}
