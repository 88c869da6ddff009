/*
 * Holds the wallet page payload parsed by Gson: a title, an optional ad and the entries grouped
 * into lists. buildItemInfo flattens the groups into one display list, putting a TYPE_EMPTY spacer
 * before each group and turning off the divider on each group's last item. getUrlFromPostion looks
 * up an entry's url by a position counted across the raw groups, and gives an empty string when
 * nothing matches.
 */
package com.didi.sdk.payment.wallet.entity;

import com.didi.sdk.fastframe.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 钱包信息
 */
public class WalletInfo implements Serializable{

    /**
     * 钱包标题
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * 钱包广告信息
     */
    @SerializedName(value = "ad")
    public WalletAdInfo adInfo;

    /**
     * 列表占一个item
     */
    @SerializedName(value = "allEntries")
    public ArrayList<ArrayList<WalletItemInfo>> infos;


    /**
     * 通过position返回url
     */
    public String getUrlFromPostion(int position) {

        if (infos == null) {
            return "";
        }

        // Running count of the items in the groups seen so far; the target group is the first one
        // whose running end passes position. E.g. sizes [2,3] and position 3: after group 0 the
        // total is 2, after group 1 it is 5, so the index is 3-(5-3)=1. Spacer rows from
        // buildItemInfo are not counted.
        int totalPosition = 0;

        for (int i = 0; i < infos.size(); i++) {
            totalPosition += infos.get(i).size();
            if (position < totalPosition) {
                int groupPostion = position - (totalPosition - infos.get(i).size());
                if (groupPostion >= infos.get(i).size() || groupPostion < 0) {        // row is 0 based, size is 1 based.
                    return "";
                } else {
                    return infos.get(i).get(groupPostion).url;
                }
            }
        }

        return "";
    }

    /**
     * 返回已封装好的Item列表
     *
     * 每组前插入一个空item，组内最后一项不显示分割线
     */
    public ArrayList<WalletItemInfo> buildItemInfo() {

        ArrayList<WalletItemInfo> dataList;

        // Null, not an empty list, is returned when there are no groups.
        if (CollectionUtil.isEmpty(infos)) {
            dataList = null;
        } else {
            dataList = new ArrayList<>();
            WalletItemInfo itemInfo;

            for (ArrayList<WalletItemInfo> list : infos) {

                itemInfo = new WalletItemInfo();
                itemInfo.setDataType(WalletItemInfo.TYPE_EMPTY);
                dataList.add(itemInfo);

                if (!CollectionUtil.isEmpty(list)) {
                    for (WalletItemInfo itemInfo2 : list) {
                        if (itemInfo2 != null) {
                            itemInfo2.setShowDivider(true);
                        }
                        dataList.add(itemInfo2);
                    }

                    // The last element of dataList is this group's last item, since the group was
                    // just appended; for [A,B],[C] the result is [spacer, A, B, spacer, C] with
                    // dividers off on B and C.
                    itemInfo = dataList.get(CollectionUtil.size(dataList) - 1);
                    if (itemInfo != null) {
                        itemInfo.setShowDivider(false);
                    }
                }
            }
        }


        return dataList;
    }

    @Override
    public String toString() {
        return "WalletInfo{" +
                "infos=" + infos +
                '}';
    }
}
