/*
 * Payment-method picker screen. update flattens a pay-info response into one ordered list of rows:
 * visible balances, usable cards, cards still needing a signature, a bind-card entry, then
 * non-displayable cards. An inner BaseAdapter renders that list into the ListView. Row taps and
 * the title's back button go to the single callback set by addListener, and nothing is forwarded
 * before then. cardItems and bindCardPosition are shared by update, the click listener and the
 * adapter, so the index recorded during update is what both rendering and click handling use to
 * recognise the bind-card row.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.didipay.pay.R;
import com.didi.didipay.pay.listenter.DidipayCardlistViewCallback;
import com.didi.didipay.pay.model.DidipayBalance;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.view.widget.DidipayCardItemView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.ArrayList;
import java.util.List;

public class DidipayCardListView extends LinearLayout
        implements View.OnClickListener, ICardListView {


    private DidipayTitleView titleView;
    private ListView vListView;
    private CardListAdapter adapter;
    /**
     * Rows in display order. The adapter and click listener index straight into this list, so it
     * should only change together with bindCardPosition and a notifyDataSetChanged call.
     */
    private List<DidipayCardItem> cardItems = new ArrayList<>();
    /**
     * Index of the bind-card row within cardItems. It stays -1 until the first non-null update and
     * is compared against adapter and click positions.
     */
    private int bindCardPosition = -1;
    /**
     * The only receiver of user actions. While it is null, row and title clicks are silently
     * dropped.
     */
    private DidipayCardlistViewCallback callback;


    public DidipayCardListView(Context context) {
        super(context);
        initView();
    }

    public DidipayCardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout with this view as parent, then sets up the adapter, title bar and click
     * listener. Those helpers rely on titleView and vListView being found here first.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_cardlist, this);

        titleView = (DidipayTitleView) findViewById(R.id.didipay_cardlist_title);
        vListView = (ListView) findViewById(R.id.didipay_cardlist_list);
        adapter = new CardListAdapter();
        vListView.setAdapter(adapter);

        initTitleBar();
        initItemClickListener();
    }

    private void initTitleBar() {
        titleView.setLeftIcon(R.drawable.didipay_title_back);
        titleView.setLeftClickListener(this);
        titleView.setTitle(getResources().getString(R.string.didipay_card_list_title));
    }

    private void initItemClickListener() {
        vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bind-card row starts binding instead of selecting an item.
                if(position == bindCardPosition){
                    if(callback != null) {
                        callback.gotoBinding();
                    }
                }else {
                    // Non-displayable rows ignore taps. A displayable card that still needs
                    // signing asks for an upgrade by card_id instead of being selected.
                    DidipayCardItem item = cardItems.get(position);
                    if(callback != null && item != null && item.isDisplay()) {
                        if(item.needSign()) {
                            callback.upgradeCard( item.card_id);
                        }else {
                            callback.onCardSelected(cardItems.get(position));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void update(DidipayGetPayInfo info) {
        // A null info leaves the previous rows, bindCardPosition and the rendered list untouched.
        if (info != null) {
            cardItems.clear();
            // balance
            if (info.balance_list != null && info.balance_list.size() > 0) {
                for (DidipayBalance balance : info.balance_list) {
                    // Hidden balances are skipped entirely; the rest keep their server order and
                    // come first in the list.
                    if(!balance.isInVisible()) {
                        DidipayCardItem item = new DidipayCardItem();
                        item.icon = balance.icon;
                        item.dispay_name = balance.balance_name;
                        item.desplay_type = balance.desplay_type;
                        item.selected = balance.selected;
                        item.info = balance.info;
                        item.desc = balance.desc;
                        item.account_id = balance.account_id;
                        item.detail_type = balance.detail_type;
                        cardItems.add(item);
                    }
                }
            }
            // bank card
            List<DidipayCardItem> disCards = new ArrayList<>();
            List<DidipayCardItem> unsignCards = new ArrayList<>();
            List<DidipayCardItem> undisCards = new ArrayList<>();
            // Visible cards are split into three buckets, so usable cards come before ones needing
            // a signature, and non-displayable cards end up after the bind-card row.
            if (info.bank_card_list != null && info.bank_card_list.size() > 0) {
                for (DidipayCardInfo cardInfo : info.bank_card_list) {
                    if(!cardInfo.isInVisible()) {
                        DidipayCardItem item = new DidipayCardItem();
                        item.icon = cardInfo.icon;
                        item.dispay_name = cardInfo.dispay_name;
                        item.desplay_type = cardInfo.desplay_type;
                        item.selected = cardInfo.selected;
                        item.info = cardInfo.info;
                        item.desc = cardInfo.desc;
                        item.special = cardInfo.special_hint;
                        item.need_sign = cardInfo.need_sign;
                        item.card_id = cardInfo.card_id;
                        item.detail_type = cardInfo.detail_type;
                        if(cardInfo.isDisplay()) {
                            if(cardInfo.needSign()) {
                                unsignCards.add(item);
                            }else {
                                disCards.add(item);
                            }
                        }else {
                            undisCards.add(item);
                        }
                    }
                }
            }
            cardItems.addAll(disCards);
            cardItems.addAll(unsignCards);
            // The bind-card entry is added even without extra_info. It then falls back to the
            // default new-card icon and text.
            DidipayCardItem item = new DidipayCardItem();
            if(info.extra_info != null && info.extra_info.bindCardInfo != null){
                item.icon = info.extra_info.bindCardInfo.icon;
                item.dispay_name = info.extra_info.bindCardInfo.title;
                item.desc = info.extra_info.bindCardInfo.desc;
                item.info = info.extra_info.bindCardInfo.card_disc_desc;
            }
            // Recorded before the add, so it equals the number of rows above the entry. For
            // example, 2 balances, 3 usable cards and 1 unsigned card give bindCardPosition 6,
            // with unusable cards from 7 onward.
            bindCardPosition = cardItems.size();
            cardItems.add(item);
            cardItems.addAll(undisCards);

            // Makes the ListView re-query getCount and redraw. Without it, the screen could show
            // stale rows while clicks already read the new cardItems.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addListener(DidipayCardlistViewCallback listener) {
        // Replaces any earlier listener; only one is kept.
        this.callback = listener;
    }

    @Override
    public boolean isCardAvaliable() {
        // True as soon as any row is displayable or selected. An empty list, as before the first
        // update, gives false.
        if(cardItems == null || cardItems.size() == 0){
            return false;
        }
        for(DidipayCardItem item : cardItems){
            if(item.isDisplay() || item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // Only the title's left layout triggers onClose; any other view routed here does
            // nothing.
            if (view.getId() == R.id.didipay_title_left_layout) {
                callback.onClose();
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    private class CardListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cardItems == null ? 0 : cardItems.size();
        }

        /**
         * getItem and getItemId are stubs returning null and 0; rows are read from cardItems by
         * position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * RelativeLayout.LayoutParams.removeRule exists only from API 17, which is why this
         * annotation is here.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView hands back recycled rows, so properties set for an earlier row persist
            // unless the branches below overwrite them. Inflating with no parent means the XML
            // root's layout_ attributes are not applied.
            if(convertView == null) {
                convertView = LayoutInflater.from(DidipayCardListView.this.getContext()).inflate(
                        R.layout.didipay_cardlist_item, null);
            }
            ImageView vLeftIcon = (ImageView) convertView.findViewById(R.id.didipay_cardlist_item_icon_left);
            TextView vDesc = (TextView) convertView.findViewById(R.id.didipay_cardlist_item_desc);
            ImageView vRight = (ImageView) convertView.findViewById(R.id.didipay_cardlist_item_icon_right);
            DidipayCardItemView vItemView = (DidipayCardItemView) convertView.findViewById(R.id.didipay_card_item_view);

            DidipayCardItem item = cardItems.get(position);

            // Kept as a local so the bind-card row can swap in the default new-card label without
            // changing the item itself.
            String bankCardName = item.dispay_name;
            RelativeLayout.LayoutParams rightlp = (RelativeLayout.LayoutParams) vRight.getLayoutParams();
            // The bind-card row shows a 12dp arrow instead of a radio button.
            if(position == bindCardPosition){
                vLeftIcon.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.icon)){
                    Glide.with(getContext()).load(item.icon).asBitmap().into(vLeftIcon);
                }else {
                    vLeftIcon.setBackgroundResource(R.mipmap.didipay_ic_newcard);
                }
                if(TextUtils.isEmpty(bankCardName)){
                    bankCardName = getResources().getString(R.string.didipay_card_usenewcard);
                }
                vRight.setBackgroundResource(R.mipmap.didipay_ic_flag_right_normal);
                rightlp.width = (int)getResources().getDimension(R.dimen.ddpay_12dp);
                rightlp.height = (int)getResources().getDimension(R.dimen.ddpay_12dp);
            }else {
                if (TextUtils.isEmpty(item.icon)) {
                    vLeftIcon.setVisibility(View.GONE);
                } else {
                    vLeftIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(item.icon).asBitmap().into(vLeftIcon);
                }
                // Type 1 is a usable row with dark text and a fully opaque icon. Type 2 uses grey
                // text, a half-alpha icon and no right icon. Any other value skips both branches
                // and keeps whatever the recycled view already had.
                if ("1".equals(item.desplay_type)) {
                    vItemView.setTextColor(R.color.color_333333);
                    vLeftIcon.setAlpha(255);
                    vRight.setVisibility(View.VISIBLE);
                    // A card needing signing shows the same 12dp arrow as the bind-card row. Other
                    // usable rows show an 18dp radio button that reflects their selected state.
                    if (item.needSign()) {
                        vRight.setBackgroundResource(R.mipmap.didipay_ic_flag_right_normal);
                        rightlp.width = (int)getResources().getDimension(R.dimen.ddpay_12dp);
                        rightlp.height = (int)getResources().getDimension(R.dimen.ddpay_12dp);
                    } else {
                        rightlp.width = (int)getResources().getDimension(R.dimen.ddpay_18dp);
                        rightlp.height = (int)getResources().getDimension(R.dimen.ddpay_18dp);
                        if (item.isSelected()) {
                            vRight.setBackgroundResource(R.mipmap.didipay_radiobtn_selected);
                        } else {
                            vRight.setBackgroundResource(R.mipmap.didipay_radiobtn_normal);
                        }
                    }
                } else if ("2".equals(item.desplay_type)) {
                    vItemView.setTextColor(R.color.color_999999);
                    vLeftIcon.setAlpha(128);
                    vRight.setVisibility(View.GONE);
                }
            }
            vItemView.setContent(bankCardName,item.info);

            // A special hint takes precedence over desc and is drawn in the color_FF5B60 colour.
            if (!TextUtils.isEmpty(item.special)) {
                setTextOrHide(vDesc, item.special);
                vDesc.setTextColor(getResources().getColor(R.color.color_FF5B60));
            } else {
                setTextOrHide(vDesc, item.desc);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    vItemView.getLayoutParams();
            // With a description visible, the item view is aligned to the row's bottom; without
            // one it is centred vertically. The opposite rule is removed first because a recycled
            // row may still carry it.
            if (vDesc.getVisibility() == View.VISIBLE) {
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            return convertView;
        }

        /**
         * Hides the view when the content is missing, so the layout rule in getView can react to
         * its visibility.
         */
        private void setTextOrHide(TextView textView, String content) {
            if (isValidText(content)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(content);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * Treats null, empty and the literal "null" in any letter case, such as "NULL", as
         * missing.
         */
        private boolean isValidText(String content) {
            return !TextUtils.isEmpty(content) && !content.toLowerCase().equals("null");
        }

    }
}
