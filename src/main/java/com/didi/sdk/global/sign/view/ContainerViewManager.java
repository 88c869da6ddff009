/*
 * Lays out a vertical list of payment method rows in a LinearLayout, asking an ICardViewControl to
 * create and clear the row views while it adds its own dividers, spacers and an expand/shrink
 * toggle. insertPayMethodView clears the container, then walks the items in order and picks each
 * separator by comparing an item's channelId with the next one's. The bank-card group (channel
 * 150) becomes a header row plus one row per card, and is cut short when items plus cards exceed
 * six. The expanded flag and the last container and item list stay in fields, so the toggle's
 * click can flip the flag and redraw the same data.
 */
package com.didi.sdk.global.sign.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.widget.ExpandShrinkView;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.util.PayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理payMethodContainerView展开收起逻辑
 */
public class ContainerViewManager {
    /**
     * Builds and clears the row views; this class itself only adds separators and the toggle.
     */
    private ICardViewControl cardViewControl;
    private Context context;

    private LinearLayout containerLayout;
    private List<PayMethodItemInfo> payMethodItems;
    /**
     * Kept across calls, so a new insertPayMethodView keeps the current expanded or collapsed
     * state instead of resetting it.
     */
    private boolean expanded = false;

    private View.OnClickListener expandClickListener;

    public ContainerViewManager(Context context, ICardViewControl cardViewControl) {
        this.context = context;
        this.cardViewControl = cardViewControl;

        // Redraws from the stored container and items, so the toggle only has data after
        // insertPayMethodView has stored them.
        expandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                insertPayMethodView(containerLayout, payMethodItems);
            }
        };
    }

    public void insertPayMethodView(LinearLayout containerView, List<PayMethodItemInfo> payMethodItems) {
        // Stored before any check so the toggle can later redraw exactly this data.
        this.payMethodItems = payMethodItems;
        this.containerLayout = containerView;

        // Clearing first makes repeated calls replace the previous layout rather than append to
        // it; with a null or empty list the container is just left empty.
        removeCardViews(containerView);
        if (containerLayout == null
                || payMethodItems == null || payMethodItems.size() == 0) {
            return;
        }

        for (int i = 0; i < payMethodItems.size(); i++) {
            final int currChannelId = payMethodItems.get(i).channelId;
            // Clamped to the last index, so for the final item next equals current and no
            // separator follows it. Example: channels [150, 153, 154, 7] give card group, spacer,
            // 153 row, divider, 154 row, spacer, 7 row.
            final int nextIndex = Math.min(payMethodItems.size() - 1, i + 1);
            final int nextChannelId = payMethodItems.get(nextIndex).channelId;
            switch (currChannelId) {
                // The card group ignores payMethodItems.get(i) and rebuilds from the first
                // channel-150 item via buildCardList, as a header row followed by card rows.
                case 150:
                    // Example: 3 items and 5 cards give 8 > 6, so the collapsed view shows the
                    // header and 6 - 3 = 3 cards, the expanded view all 5.
                    boolean needsCollapse = needsCollapse(payMethodItems);
                    if (needsCollapse) {
                        final List<PayMethodItemInfo> cardItemList;
                        if (expanded) {
                            cardItemList = buildExpandedList(payMethodItems);
                        } else {
                            cardItemList = buildCollapsedList(payMethodItems);
                        }
                        for (int j = 0; j < cardItemList.size(); j++) {
                            addCardView(containerView, cardItemList.get(j));
                            if (j == cardItemList.size() - 1) {
                                addDividerView(containerView);
                                // The toggle goes after the last visible row, behind a divider,
                                // and shows the current expanded flag.
                                View expandShrinkView = addExpandShrinkView(containerView, expanded);
                                if (expandShrinkView != null) {
                                    expandShrinkView.setOnClickListener(expandClickListener);
                                }
                                if (currChannelId != nextChannelId) {
                                    addSpacerView(containerView);
                                }
                            } else {
                                addDividerView(containerView);
                            }
                        }

                    } else {
                        // No collapsing: every card is shown, rows divided from each other, and no
                        // toggle is added.
                        final List<PayMethodItemInfo> cardItemList = buildExpandedList(payMethodItems);
                        for (int j = 0; j < cardItemList.size(); j++) {
                            addCardView(containerView, cardItemList.get(j));
                            if (j == cardItemList.size() - 1) {
                                if (currChannelId != nextChannelId) {
                                    addSpacerView(containerView);
                                }
                            } else {
                                addDividerView(containerView);
                            }
                        }
                    }
                    break;
                case 153:
                case 154:
                    addCardView(containerView, payMethodItems.get(i));
                    // Channels 153 and 154 next to each other are joined by a thin divider; any
                    // other change of channel gets a spacer, and two items of the same channel get
                    // nothing.
                    if (currChannelId != nextChannelId) {
                        if (nextChannelId == 153
                                || nextChannelId == 154) {
                            addDividerView(containerView);
                        } else {
                            addSpacerView(containerView);
                        }
                    }
                    break;
                default:
                    addCardView(containerView, payMethodItems.get(i));
                    // Here a spacer follows every item but the last, even when the next item
                    // shares its channel.
                    if (i != payMethodItems.size() - 1) {
                        addSpacerView(containerView);
                    }
                    break;
            }
        }
    }

    /**
     * Promotion rows are separated only by dividers, none after the last, and the container is
     * cleared through the card control first.
     */
    public void insertPromotionView(LinearLayout promotionContainerView, List<PayMethodItemInfo> promotionItems) {
        removeCardViews(promotionContainerView);
        for (int i = 0; i < promotionItems.size(); i++) {
            addCardView(promotionContainerView, promotionItems.get(i));
            if (i != promotionItems.size() - 1) {
                addDividerView(promotionContainerView);
            }
        }
    }

    private void addCardView(LinearLayout container, PayMethodItemInfo payMethodItemInfo) {
        if (cardViewControl == null || container == null || payMethodItemInfo == null) {
            return;
        }
        cardViewControl.addCardView(container, payMethodItemInfo);
    }

    private void removeCardViews(LinearLayout container) {
        if (cardViewControl == null || container == null) {
            return;
        }
        cardViewControl.removeCardViews(container);
    }

    /**
     * A 1-pixel-high full-width line inset 18 dp from the left, used between rows of one group.
     */
    private void addDividerView(LinearLayout container) {
        if (container == null) {
            return;
        }

        View dividerView = new View(context);
        dividerView.setBackgroundColor(context.getResources().getColor(R.color.one_payment_04000000));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        // 左边缩进
        dividerParams.setMargins(PayUtil.dip2px(context, 18), 0, 0, 0);
        container.addView(dividerView, dividerParams);
    }

    /**
     * A 10 dp band in the wallet background colour, used between groups.
     */
    private void addSpacerView(LinearLayout container) {
        if (container == null) {
            return;
        }
        View spacerView = new View(context);
        spacerView.setBackgroundColor(context.getResources().getColor(R.color.one_payment_wallet_bg));
        container.addView(spacerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                PayUtil.dip2px(context, 10)));
    }

    /**
     * Returns null without a container; the caller checks this before attaching the click
     * listener.
     */
    private View addExpandShrinkView(LinearLayout container, boolean isExpand) {
        if (container == null) {
            return null;
        }
        ExpandShrinkView expandShrinkView = new ExpandShrinkView(context);

        expandShrinkView.setIsExpand(isExpand);
        container.addView(expandShrinkView);

        return expandShrinkView;
    }

    private List<PayMethodItemInfo> buildCollapsedList(List<PayMethodItemInfo> srcList) {
        int cardsCountToShow = countVisibleCards(srcList);
        return buildCardList(srcList, cardsCountToShow);
    }

    private List<PayMethodItemInfo> buildExpandedList(List<PayMethodItemInfo> srcList) {
        int cardsCountToShow = countCards(srcList);
        return buildCardList(srcList, cardsCountToShow);
    }

    /**
     * Collapsing needs more than six slots, counting each item and each card, and at least two
     * cards: 2 items and 5 cards make 7 and collapse, while 6 items with 1 card never do.
     */
    private boolean needsCollapse(List<PayMethodItemInfo> srcList) {
        final int maxItemsNum = 6; // 总投放位数量不超过6位
        int totalItemsNum = srcList == null ? 0 : srcList.size();
        int totalCardsNum = countCards(srcList);
        return (totalItemsNum + totalCardsNum) > maxItemsNum && totalCardsNum > 1;
    }

    /**
     * 构造卡片列表数据，最前加一个“卡组”显示项，其后最多count张卡片
     */
    private List<PayMethodItemInfo> buildCardList(List<PayMethodItemInfo> srcList, int count) {
        List<PayMethodItemInfo> cardListItems = new ArrayList<>();
        PayMethodItemInfo cardMethodInfo = findCardMethod(srcList);
        // With no channel-150 item the list stays empty and nothing is drawn for the group.
        if (cardMethodInfo == null) {
            return cardListItems;
        }

        // 卡组标题项
        PayMethodItemInfo cardGroupItem = new PayMethodItemInfo();
        // The header always has style 2 and is never selected, so tapping it raises a click event
        // in PayMethodBaseFragmentView rather than a selection.
        cardGroupItem.channelId = 150;
        cardGroupItem.style = 2;
        cardGroupItem.iconUrl = cardMethodInfo.iconUrl;
        cardGroupItem.name = cardMethodInfo.name;
        cardGroupItem.value = cardMethodInfo.value;
        cardGroupItem.description = cardMethodInfo.description;
        cardGroupItem.nextPageUrl = cardMethodInfo.nextPageUrl;
        cardGroupItem.cardList = cardMethodInfo.cardList;
        cardGroupItem.isSelected = false;
        cardGroupItem.isEnabled = cardMethodInfo.isEnabled;
        cardGroupItem.isSigned = cardMethodInfo.isSigned;

        cardListItems.add(cardGroupItem);

        if (cardMethodInfo.cardList != null) {
            // Stops at the smaller of the card count and count; each row shares the parent's
            // cardList and enabled and signed flags.
            for (int i = 0; i < cardMethodInfo.cardList.size() && i < count; i++) {
                PayMethodItemInfo cardItem = new PayMethodItemInfo();
                cardItem.channelId = 150;
                cardItem.style = cardMethodInfo.style;
                cardItem.cardList = cardMethodInfo.cardList;
                cardItem.isEnabled = cardMethodInfo.isEnabled;
                cardItem.isSigned = cardMethodInfo.isSigned;

                PayMethodItemInfo.CardInfo cardInfo = cardMethodInfo.cardList.get(i);
                // A null card still adds a row carrying only the copied parent fields.
                if (cardInfo != null) {
                    cardItem.iconUrl = cardInfo.iconUrl;
                    cardItem.name = cardInfo.cardNo;
                    cardItem.cardIndex = cardInfo.cardIndex;
                    cardItem.description = cardInfo.cardDesc;
                    cardItem.cardStatus = cardInfo.cardStatus;

                    // 置灰卡片状态使用 style = 2
                    if (cardItem.cardStatus == 1) {
                        // Style 2 also turns a tap on this card into a click event instead of a
                        // selection.
                        cardItem.style = 2;
                    }

                    // 外层卡片如果是未选中状态，隐藏所有卡片选中状态
                    if (cardMethodInfo.isSelected) {
                        cardItem.isSelected = cardInfo.isSelected;
                    } else {
                        cardItem.isSelected = false;
                    }
                }
                cardListItems.add(cardItem);
            }
        }
        return cardListItems;
    }

    /**
     * Reads only the first channel-150 item: its cardList size, or 0 when the list is null or no
     * such item exists.
     */
    private int countCards(List<PayMethodItemInfo> srcList) {
        if (srcList != null) {
            for (PayMethodItemInfo methodInfo : srcList) {
                if (methodInfo != null && methodInfo.channelId == 150) {
                    return methodInfo.cardList == null ? 0 : methodInfo.cardList.size();
                }
            }
        }
        return 0;
    }

    private int countVisibleCards(List<PayMethodItemInfo> srcList) {
        final int maxItemsNum = 6; // 总投放位数量不超过6位
        int totalItemsNum = srcList == null ? 0 : srcList.size();
        int totalCardsNum = countCards(srcList);
        boolean needsCollapse = needsCollapse(srcList);

        // Clamped at 0: with 7 items and 3 cards, 6 - 7 = -1 becomes 0 and only the header shows.
        return Math.max(0, needsCollapse ? maxItemsNum - totalItemsNum : totalCardsNum);
    }

    /**
     * Same first-match rule as countCards, so the count and the card source come from the same
     * item.
     */
    private PayMethodItemInfo findCardMethod(List<PayMethodItemInfo> srcList) {
        if (srcList != null) {
            for (PayMethodItemInfo methodInfo : srcList) {
                if (methodInfo != null && methodInfo.channelId == 150) {
                    return methodInfo;
                }
            }
        }
        return null;
    }

    // 依赖View类型通用操作接口
    public interface ICardViewControl {
        /**
         * PayMethodBaseFragmentView implements this and passes itself in; its removeCardViews
         * clears every child of the container, including the dividers, spacers and toggle added
         * here.
         */
        void addCardView(LinearLayout container, PayMethodItemInfo payMethodItemInfo);

        void removeCardViews(LinearLayout container);
    }
}
