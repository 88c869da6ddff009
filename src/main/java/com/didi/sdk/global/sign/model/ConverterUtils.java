/*
 * Builds the PayMethodPageInfo model for the payment-method page, either from a server all-entries
 * response or from the caller's own channel list, and later updates which channel and card are
 * selected on it. Both builders first turn the caller's entrance into an int "from" code with
 * convertEntrance. That code drives resolveStyle. For codes 2 and 3 it also drives mergePayList,
 * which rebuilds the server list in the caller's channel order. In the caller-list path and in the
 * merge, channel 121 takes its signed state from EnterpriseUtil. selectChannel changes an already
 * built page in place, clearing old selection flags before marking the chosen channel and card.
 */
package com.didi.sdk.global.sign.model;

import android.text.TextUtils;

import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.enterprise.util.EnterpriseUtil;
import com.didi.sdk.global.sign.model.bean.PayMethodPageResponse;
import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields, so calls share no state beyond the objects passed in.
 */
public class ConverterUtils {
    /**
     * 转换成内部支付方式列表对象
     * 从全欧服务端返回数据获取支付方式列表对象：PayMethodPageInfo
     */
    public static PayMethodPageInfo convertToPayMethodPageInfo(DidiGlobalPayMethodListData.PayMethodListParam param, PayMethodPageResponse response) {
        // Returns null, not an empty page, when param is null or the response has no entries, so
        // callers must handle null.
        PayMethodPageInfo info = null;
        if (response != null && response.data != null && response.data.allEntries != null && response.data.allEntries.size() != 0 && param != null) {
            info = new PayMethodPageInfo();
            // param.from must not be null: convertEntrance switches on it, and switching on a null
            // enum throws NullPointerException.
            info.from = convertEntrance(param.from);
            info.title = response.data.title;
            // When several entries share a type, the last one wins, because each overwrites the
            // fields set by the earlier one; entries of any other type are ignored.
            for (PayMethodPageResponse.Entry entry : response.data.allEntries) {
                if (entry != null) {
                    if (entry.type == 1) {//支付方式列表模块
                        info.payMethodTitle = entry.name;
                        info.ruleUrl = entry.url;
                        info.payList = convertChannels(info.from, entry.type, entry.channels);
                    }
                    if (entry.type == 24) {//支付优惠模块
                        info.promotionTitle = entry.name;
                        // Every promotion item comes out of convertChannels with channelId 1000
                        // and style 2.
                        info.promotionList = convertChannels(info.from, entry.type, entry.channels);
                    }
                }
            }

            //按传入的渠道列表重新组织payList
            if(info.from == 3 || info.from == 2) {
                // Only codes 2 (FROM_PAY) and 3 (FROM_UNIFIED_PAY) reorder; guide (4) and default
                // (1) entrances keep the server order. If no type-1 entry was present, payList is
                // still null here and mergePayList returns it unchanged.
                info.payList = mergePayList(info.from, param.list, info.payList);
            }
        }

        return info;
    }

    /**
     * 将原来渠道列表取到的内容转换成统一内部支付方式列表对象
     * 兼容原来从渠道列表传过来的模块
     */
    public static PayMethodPageInfo convertToPayMethodPageInfo(DidiGlobalPayMethodListData.PayMethodListParam param) {
        // Returns null only when param or its list is null; an empty list gives a page with an
        // empty payList.
        PayMethodPageInfo info = null;
        if (param != null && param.list != null) {
            info = new PayMethodPageInfo();
            info.from = convertEntrance(param.from);
            PayMethodItemInfo itemInfo = null;
            List<PayMethodItemInfo> list = new ArrayList<>();
            for (DidiGlobalPayMethodListData.PayMethodInfo item : param.list) {
                if (item != null) {
                    itemInfo = new PayMethodItemInfo();
                    // Style is first computed from the caller's own isSigned; for channel 121 it
                    // is computed again below.
                    itemInfo.style = resolveStyle(info.from, item.channelId, item.isSigned);
                    itemInfo.channelId = item.channelId;
                    itemInfo.iconUrl = item.iconUrl;
                    itemInfo.name = item.title;
                    itemInfo.value = item.value;
                    itemInfo.description = item.text;
                    // The caller's data has no detail page, card index or card status, so these
                    // are fixed to empty strings and 0.
                    itemInfo.nextPageUrl = "";
                    // convertCards never returns null: a missing card list becomes an empty list,
                    // unlike convertChannelSubValues in the server path.
                    itemInfo.cardList = convertCards(item.cardList);
                    itemInfo.cardIndex = "";
                    itemInfo.isEnabled = item.isEnabled;
                    itemInfo.isSelected = item.isSelected;
                    itemInfo.isSigned = item.isSigned;
                    itemInfo.cardStatus = 0;

                    //企业支付渠道的签约状态由EnterpriseUtil判定
                    if(itemInfo.channelId == 121) {
                        // Example: with from 2 and EnterpriseUtil reporting signed, style is
                        // recomputed to 1 even if item.isSigned was false, so style follows the
                        // overridden state.
                        itemInfo.isSigned = EnterpriseUtil.isEnterpriseSigned(info.from);
                        itemInfo.style = resolveStyle(info.from, item.channelId, itemInfo.isSigned);
                    }
                    list.add(itemInfo);
                }
            }
            info.payList = list;
        }

        return info;
    }

    /**
     * 选中某一个支付渠道
     */
    public static void selectChannel(PayMethodPageInfo pageInfo, int channelId, String cardIndex) {
        // Does nothing for a null or empty page or for channelId -1; otherwise it rewrites the
        // selection flags of every item, so only matching channels end up selected.
        if (pageInfo != null && pageInfo.payList != null && pageInfo.payList.size() != 0 && channelId != -1) {
            for (PayMethodItemInfo info : pageInfo.payList) {
                info.isSelected = false;//清除默认渠道标识
                // Channel 150 with no cards is skipped before the match step, so it can never
                // become selected even when channelId is 150; its isSelected is still cleared
                // above.
                if (info.channelId == 150) {//Visa、MasterCard支付渠道，默认默认状态为false
                    if (info.cardList == null || info.cardList.size() <= 0) {
                        //没有卡列表的卡渠道不参与选中
                        continue;
                    }
                    for (PayMethodItemInfo.CardInfo cardItem : info.cardList) {
                        cardItem.isSelected = false;
                    }
                }
                // Every item with the requested id is marked, so duplicate ids in payList would
                // all end up selected.
                if (info.channelId == channelId) {
                    info.style = 1;//设置成功之后需要将状态变成正常状态
                    info.isSelected = true;
                    if (info.channelId == 150) {
                        //有卡列表时设置卡选中
                        if (info.cardList != null && info.cardList.size() > 0) {
                            for (PayMethodItemInfo.CardInfo cardItem : info.cardList) {
                                cardItem.isSelected = false;
                                // An empty cardIndex, or one that matches no card, leaves channel
                                // 150 selected with all of its cards cleared.
                                if (!TextUtils.isEmpty(cardIndex) && cardIndex.equals(cardItem.cardIndex)) {
                                    cardItem.isSelected = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 转换成渠道列表
     */
    private static List<PayMethodItemInfo> convertChannels(int from, int entryType, List<PayMethodPageResponse.Channel> channels) {
        // Always returns a list, empty when channels is null or empty, so payList or promotionList
        // is non-null once an entry of its type has been seen.
        ArrayList<PayMethodItemInfo> result = new ArrayList<>();
        if (channels != null && channels.size() != 0) {
            PayMethodItemInfo itemInfo;
            for (PayMethodPageResponse.Channel item : channels) {
                if (item != null) {
                    itemInfo = new PayMethodItemInfo();
                    itemInfo.iconUrl = item.icon_url;
                    itemInfo.name = item.channel_name;
                    itemInfo.value = "";
                    itemInfo.description = item.channel_desc;
                    itemInfo.nextPageUrl = item.detail_page_url;
                    itemInfo.cardIndex = "";
                    itemInfo.isEnabled = true;
                    itemInfo.cardStatus = 0;
                    if (entryType == 1) {//支付方式列表
                        // Only sign_status 1 counts as signed; any other value gives unsigned for
                        // both style and isSigned.
                        itemInfo.style = resolveStyle(from, item.channel_id, item.sign_status == 1);
                        itemInfo.channelId = item.channel_id;
                        // This is null when the channel has no sub values, so server list items
                        // can carry a null cardList.
                        itemInfo.cardList = convertChannelSubValues(item.channel_sub_values);
                        itemInfo.isSelected = (item.default_payment_flag == 1);
                        itemInfo.isSigned = (item.sign_status == 1);
                    } else if (entryType == 24) {//支付优惠
                        itemInfo.style = 2;
                        // All promotion items share the fixed id 1000 and count as signed;
                        // selectChannel only walks payList, so these items are never selected by
                        // it.
                        itemInfo.channelId = 1000;
                        itemInfo.cardList = null;
                        itemInfo.isSelected = false;
                        itemInfo.isSigned = true;
                    } else {
                        // Types other than 1 and 24 produce no items; the page builder only calls
                        // this for those two types.
                        continue;
                    }
                    result.add(itemInfo);
                }
            }
        }
        return result;
    }

    /**
     * 转换卡对象
     */
    private static List<PayMethodItemInfo.CardInfo> convertCards(List<DidiGlobalPayMethodListData.CardInfo> cardInfos) {
        List<PayMethodItemInfo.CardInfo> result = new ArrayList<>();
        if (cardInfos != null && cardInfos.size() != 0) {
            for (DidiGlobalPayMethodListData.CardInfo item : cardInfos) {
                if (item != null) {
                    PayMethodItemInfo.CardInfo cardInfo = new PayMethodItemInfo.CardInfo();
                    cardInfo.iconUrl = item.iconUrl;
                    cardInfo.cardNo = item.cardNo;
                    // The caller's card data has no expiry date, so it is set empty.
                    cardInfo.expiryDate = "";
                    cardInfo.cardIndex = item.cardIndex;
                    cardInfo.cardDesc = item.cardDesc;
                    cardInfo.isSelected = item.isSelected;
                    cardInfo.cardStatus = item.cardStatus;
                    result.add(cardInfo);
                }
            }
        }

        return result;
    }

    /**
     * 转换卡对象，没有数据时返回null
     */
    private static List<PayMethodItemInfo.CardInfo> convertChannelSubValues(List<PayMethodPageResponse.ChannelItemInfo> channelItemInfos) {
        // Unlike convertCards, null or empty input yields null instead of an empty list.
        List<PayMethodItemInfo.CardInfo> result = new ArrayList<>();
        if (channelItemInfos != null && channelItemInfos.size() != 0) {
            for (PayMethodPageResponse.ChannelItemInfo item : channelItemInfos) {
                if (item != null) {
                    PayMethodItemInfo.CardInfo cardInfo = new PayMethodItemInfo.CardInfo();
                    cardInfo.iconUrl = item.icon_url;
                    cardInfo.cardNo = item.card_no;
                    cardInfo.expiryDate = item.expiry_date;
                    cardInfo.cardIndex = item.card_index;
                    cardInfo.cardDesc = item.status_desc;
                    // Only default_card_flag 1 marks the card as selected.
                    cardInfo.isSelected = item.default_card_flag == 1;
                    cardInfo.cardStatus = item.card_status;
                    result.add(cardInfo);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Only from codes 2 and 3 look at the channel or sign state; every other code gives 2.
     * Example: from 3, channel 153, unsigned gives 1; from 3, channel 150, unsigned gives 2; from
     * 4, signed gives 2.
     */
    private static int resolveStyle(int from, int channelId, boolean isSigned) {
        int style = 2;
        switch (from) {
            case 2:
            case 3:
                if (channelId == 153 || channelId == 154)
                    return 1;

                if (isSigned)
                    style = 1;
                else
                    style = 2;

                break;
        }

        return style;
    }

    /**
     * Returns enTryList unchanged when either list is null or empty. Otherwise the result has one
     * item per non-null caller entry, in caller order. The enabled and selected flags come from
     * the caller, and the display fields come from the server item with the same channelId. A
     * caller channel the server did not return keeps null display fields, and server channels
     * missing from the caller list are dropped.
     */
    private static List<PayMethodItemInfo> mergePayList(int from, List<DidiGlobalPayMethodListData.PayMethodInfo> list, List<PayMethodItemInfo> enTryList) {
        List<PayMethodItemInfo> newPayList = enTryList;
        if (list != null && list.size() != 0 && enTryList != null && enTryList.size() != 0) {
            newPayList = new ArrayList<>();
            PayMethodItemInfo newItemInfo;
            for (DidiGlobalPayMethodListData.PayMethodInfo oldItemInfo : list) {
                if (oldItemInfo != null) {
                    newItemInfo = new PayMethodItemInfo();
                    newItemInfo.channelId = oldItemInfo.channelId;
                    newItemInfo.isEnabled = oldItemInfo.isEnabled;
                    newItemInfo.isSelected = oldItemInfo.isSelected;

                    // The inner loop does not break, so when server channelIds repeat, the last
                    // match wins.
                    for (PayMethodItemInfo payMethodItemInfo : enTryList) {
                        if (payMethodItemInfo != null) {
                            if (newItemInfo.channelId == payMethodItemInfo.channelId) {
                                newItemInfo.name = payMethodItemInfo.name;
                                newItemInfo.isSigned = payMethodItemInfo.isSigned;
                                newItemInfo.iconUrl = payMethodItemInfo.iconUrl;
                                newItemInfo.style = payMethodItemInfo.style;
                                newItemInfo.value = payMethodItemInfo.value;
                                newItemInfo.description = payMethodItemInfo.description;
                                newItemInfo.nextPageUrl = payMethodItemInfo.nextPageUrl;
                                // The same list object as the server item's is assigned, so later
                                // card selection changes are seen through both items.
                                newItemInfo.cardList = payMethodItemInfo.cardList;
                                newItemInfo.cardIndex = payMethodItemInfo.cardIndex;
                            }

                            // This runs for each non-null server item, so a caller's channel 121
                            // gets EnterpriseUtil's state and a recomputed style even when the
                            // server returned no 121 entry.
                            if(newItemInfo.channelId == 121) {
                                newItemInfo.isSigned = EnterpriseUtil.isEnterpriseSigned(from);
                                newItemInfo.style = resolveStyle(from, newItemInfo.channelId, newItemInfo.isSigned);
                            }
                        }
                    }

                    newPayList.add(newItemInfo);
                }
            }
        }

        return newPayList;
    }

    /**
     * Maps FROM_GUIDE to 4, FROM_PAY to 2, FROM_UNIFIED_PAY to 3 and any other value to 1; these
     * codes feed resolveStyle and the merge decision.
     */
    private static int convertEntrance(DidiGlobalPayMethodListData.Entrance entrance) {
        int from = 1;

        switch (entrance) {
            case FROM_GUIDE:
                from = 4;
                break;
            case FROM_PAY:
                from = 2;
                break;
            case FROM_UNIFIED_PAY:
                from = 3;
                break;
            default:
                break;
        }

        return from;
    }
}
