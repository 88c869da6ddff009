/*
 * A popup on SimplePopupBase that lists chosen ContentItem actions as centred text rows separated
 * by thin lines, with a cancel button that dismisses it. Rows are built only in initView from the
 * stored items, so setContentItems has to run before that. Each row carries its item's int tag,
 * and a tap passes that int, not the enum, to the listener.
 */
package com.didi.payment.paymethod.feature.china.sign.view.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.payment.paymethod.R;
import com.didi.sdk.view.SimplePopupBase;

import java.util.ArrayList;

/**
 * 中国大陆能力弹框定制
 */
public class SignPopupFragment extends SimplePopupBase {

    /**
     * One handler shared by all rows, which tells them apart by the Integer tag set in
     * createItemView.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };
    /**
     * Stays null until setContentItems gets a non-empty list, in which case initView adds no rows.
     */
    private ArrayList<ContentItem> contentItems;
    private ViewGroup itemContainer;
    private TextView cancelButton;

    private OnItemClickListener itemClickListener;

    @Override
    protected int getLayout() {
        return R.layout.paymethod_v_sign_popup;
    }

    @Override
    protected void initView() {
        itemContainer = (ViewGroup) mRootView.findViewById(R.id.popup_item_container);
        cancelButton = (TextView) mRootView.findViewById(R.id.popup_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A divider goes before every item except the first, so three items give item, divider,
        // item, divider, item.
        boolean isNeedDivider = false;

        // Clearing first keeps a repeated initView from stacking duplicate rows.
        itemContainer.removeAllViews();
        if (contentItems != null) {
            for (ContentItem item : contentItems) {
                if (isNeedDivider) {
                    addDivider();
                } else {
                    isNeedDivider = true;
                }

                TextView textView = createItemView(item);
                textView.setOnClickListener(itemClickHandler);

                itemContainer.addView(textView);
            }
        }
    }

    /**
     * A null or empty list is ignored, keeping the previous items and listener. A null listener
     * keeps any earlier listener.
     */
    public void setContentItems(ArrayList<ContentItem> items, OnItemClickListener listener) {
        if (items != null && !items.isEmpty()) {
            contentItems = items;
            if (listener != null) {
                itemClickListener = listener;
            }
        }
    }

    /**
     * Full width and one pixel high, because the raw height value is in pixels.
     */
    private void addDivider() {
        View divider = new View(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xFFFFFFFF);
        itemContainer.addView(divider);
    }

    /**
     * Height comes from a dimension resource and text size is fixed at 20sp. The tag is the item's
     * int, which the click handler casts back.
     */
    private TextView createItemView(ContentItem item) {
        TextView textView = new TextView(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.paymethod_sign_popup_item_height));

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        textView.setTextColor(getResources().getColor(R.color.paymethod_sign_popup_text_color));
        textView.setText(item.getValue());
        textView.setTag(item.getTag());
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int tag);
    }

    /**
     * Each constant pairs a distinct int tag from 1 to 6 with its label resource, and the tag is
     * the value listeners receive.
     */
    public enum ContentItem {
        PRIORITY_PAY(1, R.string.paymethod_sign_popup_priority),
        OPEN_NO_PASSWORD(2, R.string.paymethod_sign_popup_enable_no_password),
        CLOSE_NO_PASSWORD(3, R.string.paymethod_sign_popup_disable_no_password),
        UNLINK_BANK_CARD(4, R.string.paymethod_sign_popup_unlink_card),
        DIDI_PAY_SETTING(5, R.string.paymethod_sign_popup_didi_pay_setting),
        MANAGER_BANK_CARD(6, R.string.paymethod_sign_popup_manager_card);

        int tag;
        int resId;

        ContentItem(int tag, int res) {
            this.tag = tag;
            this.resId = res;
        }

        public int getTag() {
            return tag;
        }

        public int getValue() {
            return resId;
        }

        /**
         * Maps a tag back to its constant and returns null for any tag outside 1 to 6.
         */
        public ContentItem getItemByTag(int tag) {
            ContentItem item = null;
            switch (tag) {
                case 1:
                    item = PRIORITY_PAY;
                    break;
                case 2:
                    item = OPEN_NO_PASSWORD;
                    break;
                case 3:
                    item = CLOSE_NO_PASSWORD;
                    break;
                case 4:
                    item = UNLINK_BANK_CARD;
                    break;
                case 5:
                    item = DIDI_PAY_SETTING;
                    break;
                case 6:
                    item = MANAGER_BANK_CARD;
                    break;
            }

            return item;
        }
    }
}
