// Stand-in for the IM (chat) SDK: the title bar's message entry, showing the unread count of its session type while the
// user is logged in.
package com.didi.beatles.im.access.exportUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.beatles.im.manager.IMManager;

public class IMMessageEnterView extends FrameLayout {
    private final TextView badge;
    private IMEnterViewCallBack callBack;
    private int sessionType;

    public interface IMEnterViewCallBack {
        boolean isUserHasLogin();
    }

    public IMMessageEnterView(Context context) {
        this(context, null);
    }

    public IMMessageEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge = new TextView(context);
        badge.setVisibility(View.GONE);
        addView(badge);
    }

    public void setIMEnterViewCallBack(IMEnterViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setNeedSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void refresh() {
        int count = IMManager.getInstance().getUnreadCount(sessionType);
        boolean show = callBack != null && callBack.isUserHasLogin() && count > 0;
        badge.setText(String.valueOf(count));
        badge.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
