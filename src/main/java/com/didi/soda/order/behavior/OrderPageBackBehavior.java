/*
 * Drives a back-button overlay from the top offset of a NestedScrollView sibling. When that top is
 * within 20% of the screen height, the arrow turns to -90 degrees and the cover behind it fades
 * in; above that, the arrow turns back and the cover is hidden. The child's inner views are looked
 * up on the first dependency change only. isRotate records the current arrow direction, so each
 * rotation animation starts once per crossing of the threshold instead of on every scroll frame.
 */
package com.didi.soda.order.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

@Keep
public class OrderPageBackBehavior extends CoordinatorLayout.Behavior<View> {
    private ImageView mBack; // 返回键
    private View mCover; // 返回键背后的遮罩

    /**
     * Screen height in pixels; scroll offsets are measured as a fraction of it.
     */
    private int height;

    public OrderPageBackBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        height = context.getResources().getDisplayMetrics().heightPixels;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 标识是否初始化过
     */
    private boolean mInit = false;

    /**
     * 标识图标朝向
     */
    private boolean isRotate = false;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first callback resolves the arrow and cover inside the child and makes the child
        // visible. The child layout must contain im_back and v_cover_back, or the later calls on
        // mBack and mCover fail with NullPointerException.
        if (!mInit) {
            mBack = (ImageView) child.findViewById(R.id.im_back);
            mCover = child.findViewById(R.id.v_cover_back);
            child.setVisibility(View.VISIBLE);
            mInit = true;
        }
        // getTop() is cast to float before dividing so the ratio is not truncated to 0 by integer
        // division. For example, 150 / 1000 gives 0.15.
        float scale = (float) dependency.getTop() / height;
        if (scale <= 0.2f) {
            // scale小于等于0.2时，箭头旋转-90度
            if (!isRotate) {
                doRotateDisplay(mBack);
                isRotate = true;
            }

            mCover.setVisibility(View.VISIBLE);
            // scale小于0.1时，cover完全显示，scale在0.1和0.2之间时，cover渐变透明
            if (scale < 0.1) {
                mCover.setAlpha(1f);
            } else {
                // scale从0.1到0.2时，alpha从1线性降到0
                mCover.setAlpha(1f - (scale - 0.1f) / 0.1f);
            }
        } else {
            // scale大于0.2时，箭头转回，cover隐藏
            mCover.setVisibility(View.INVISIBLE);
            if (isRotate) {
                doRotateClose(mBack);
                isRotate = false;
            }
        }
        return true;
    }

    /**
     * Each animation runs for 200 ms from a fixed start angle, so an animation started while the
     * other is still running jumps the arrow to that start angle first.
     */
    private void doRotateDisplay(View view) {
        ObjectAnimator.ofFloat(view, "rotation", 0f, -90f)
                .setDuration(200)
                .start();
    }

    private void doRotateClose(View view) {
        ObjectAnimator.ofFloat(view, "rotation", -90f, 0f)
                .setDuration(200)
                .start();
    }
}
