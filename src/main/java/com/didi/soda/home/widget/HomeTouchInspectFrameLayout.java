/*
 * Frame layout that watches touches passing through it and reports each vertical drag step to the
 * PageLayer service. ACTION_DOWN records the raw Y, and each ACTION_MOVE sends the distance since
 * the last event and then updates it. Dispatch always goes on to super, so children receive and
 * consume events as usual.
 */
package com.didi.soda.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;

public class HomeTouchInspectFrameLayout extends FrameLayout {

    private static final String TAG = "HomeTouchListenerView";
    private float lastTouchY = 0f;
    private PageLayer touchListener;

    public HomeTouchInspectFrameLayout(Context context) {
        super(context);
        initTouchListener();
    }

    public HomeTouchInspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public HomeTouchInspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    private void initTouchListener() {
        // Each constructor looks the service up once.
        touchListener = ServiceLayer.getService(PageLayer.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            // The value is positive when the finger moves up: down at 800 then move to 780 gives
            // showPage(20), then a move to 790 gives showPage(-10).
            case MotionEvent.ACTION_MOVE:
                // Pass on the vertical distance moved since the last event
                touchListener.showPage((int) (lastTouchY - ev.getRawY()));
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
