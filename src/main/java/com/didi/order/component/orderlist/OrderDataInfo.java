/*
 * Tracks paging state for the history order list across successive server responses. It holds the
 * time mode and page number for the next request, whether more data exists, and whether done or
 * waiting orders have been seen. The presenter passes each response to handleOrderListInfo in
 * turn, then reads the flags to choose between the footer states and the empty views.
 */
package com.didi.order.component.orderlist;

import android.support.annotation.NonNull;

import com.didi.soda.customer.rpc.entity.HistoryOrderListEntity;

/**
 * 订单页面整体数据信息
 */
public class OrderDataInfo {
    public static final int OPT_DATA_TYPE_LOAD = 1;
    public static final int OPT_DATA_TYPE_REFRESH = 2;

    private String timeMode = "";
    private int pageNum = 0;
    private boolean hasMore = true;
    private boolean curMouthHasData = true;
    /**
     * These two flags are only ever set to true by handleOrderListInfo. A later response with no
     * items never clears them; only reset does.
     */
    private boolean doneDataPresent = false;
    private boolean goingDataPresent = false;
    private String nextMouthText = "";
    private String toastText = "";


    public void handleOrderListInfo(@NonNull HistoryOrderListEntity listEntity) {
        timeMode = listEntity.timeMode;
        nextMouthText = listEntity.nextText;
        toastText = listEntity.toast;

        // When haveNext is 0, hasMore and curMouthHasData both become false and pageNum keeps its
        // value.
        if(listEntity.haveNext == 0) {
            hasMore = false;
            curMouthHasData = false;
            if(listEntity.orderDone != null && listEntity.orderDone.size() > 0) {
                doneDataPresent = true;
            }

            if(listEntity.orderWaiting != null && listEntity.orderWaiting.size() > 0) {
                goingDataPresent = true;
            }
        }else {
            hasMore = true;

            if(listEntity.orderDone != null && listEntity.orderDone.size() > 0) {
                doneDataPresent = true;
            }

            if(listEntity.orderWaiting != null && listEntity.orderWaiting.size() > 0) {
                goingDataPresent = true;
            }

            //分页逻辑
            if(listEntity.mhaveNext == 0) {
                // An mhaveNext of 0 restarts the page counter at 0; any other value advances it by
                // one. For example, three such responses in a row take pageNum from 0 to 3.
                pageNum = 0;
                curMouthHasData = false;
            }else {
                pageNum += 1;
                curMouthHasData = true;
            }
        }
    }


    public String getTimeMode() {
        return timeMode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    public boolean hasCurMouthData() {
        return curMouthHasData;
    }

    public boolean haveDataInFeed() {
        return doneDataPresent || goingDataPresent;
    }

    public boolean haveGoingData() {
        return goingDataPresent;
    }

    public boolean haveDoneData() {
        return doneDataPresent;
    }

    public String getNextMouthDisplayTxt() {
        return nextMouthText;
    }

    public String getToastDisplayTxt() {
        return toastText;
    }

    /**
     * nextMouthText is not cleared here, so getNextMouthDisplayTxt keeps its last value until the
     * next response replaces it.
     */
    public void reset() {
        timeMode = "";
        pageNum = 0;
        toastText = "";
        hasMore = true;
        curMouthHasData = true;
        doneDataPresent = false;
        goingDataPresent = false;
    }
}
