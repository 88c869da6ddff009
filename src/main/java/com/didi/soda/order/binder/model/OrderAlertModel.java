/*
 * Holds the first alert of an order detail and the pixel height its banner needs. The constructor
 * copies that alert's icon and message, then estimates the height from how many characters fit on
 * one line at 12sp. hasAlert reports whether the message is non-empty.
 */
package com.didi.soda.order.binder.model;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.sofa.utils.UiUtils;

/**
 * 订单提醒
 */
public class OrderAlertModel {
    public String message = "";
    public String icon;
    public int alertHeight;
    public int alertCount;

    //预设初始值
    //高度
    private final float containerHeight = 44f;
    //文字偏移
    private final float textOffset = 24f;
    //行间距
    private final float lineSpacing = 5f;
    //icon的margin
    private final float iconMargin = 12f;

    //单行时的高度
    private final float baseHeight = 36f;
    //每多一行增加的高度
    private final float lineHeight = 19.5f;

    //只展示第一条提醒，并计算包裹这段话所需的高度
    public OrderAlertModel(Context context, OrderDetailInfoEntity detailInfoEntity) {
        // Only alerts.get(0) is used; a null entity, null list or empty list gives an empty
        // message and zero height.
        if (detailInfoEntity != null && detailInfoEntity.alerts != null && detailInfoEntity.alerts.size() > 0) {
            icon = detailInfoEntity.alerts.get(0).icon;
            message = detailInfoEntity.alerts.get(0).msg;
            computeAlertHeight(context, message);
        } else {
            message = "";
            alertHeight = 0;
        }
    }

    public boolean hasAlert() {
        return !TextUtils.isEmpty(message);
    }

    private void computeAlertHeight(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            alertHeight = 0;
        } else {
            alertHeight = 0;
            //算出一行显示几个字
            int reduceWidth = 0;
            int screenWidth = CustomerSystemUtil.getScreenWidth(context);
            // The text may use the screen width minus 68dp of fixed side space.
            reduceWidth = UiUtils.dip2px(context, 34f + 12f + 14f + 8f);
            int textMaxWidth = screenWidth - reduceWidth;
            int orderStrLen = value.length();
            Paint paint = new Paint();
            paint.setTextSize(UiUtils.sp2px(context, 12f));
            // breakText returns how many characters fit within textMaxWidth, not a number of
            // lines.
            int lineNum = paint.breakText(value, true, textMaxWidth, null);
            // When every character fits, the height is one line: 36 + 5 = 41dp.
            if (lineNum == orderStrLen) {
                alertHeight = UiUtils.dip2px(context, baseHeight + lineSpacing);
            } else {
                try {
                    // This is integer division: 50 characters at 20 per line gives 2, so the
                    // height is 36 + 2 × 19.5 + 5 = 80dp. If no character fits, the division by
                    // zero is caught and reported, lineNum stays 0, and the height is 41dp.
                    lineNum = orderStrLen / lineNum;
                } catch (Exception e) {
                    ErrorTracker.builder("soda_c_data_exceptions")
                            .setModule("order")
                            .setErrorLevel("error")
                            .setErrorType("fail")
                            .setErrorMsg(ErrorTracker.stackTraceString(e))
                            .build().report();
                }
                alertHeight = UiUtils.dip2px(context, baseHeight + lineNum * lineHeight + lineSpacing);
            }
        }
    }
}
