/*
 * Shows a popup of sign-related actions, one text row for each chosen ContentItem with thin
 * dividers between rows, plus a cancel button that dismisses it. The caller passes the items and a
 * listener through setContentItems. initView then clears the container and builds the rows from
 * that list, so the list has to be set before initView runs. Each row carries its item's tag, and
 * one shared click handler reads that tag back and passes it to the listener.
 */
package com.didi.sdk.pay.sign.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.payment.R;
import com.didi.sdk.view.SimplePopupBase;

import java.util.ArrayList;

@Deprecated
public class SignPopupFragment extends SimplePopupBase{
    private ViewGroup itemContainer;
    private TextView cancelButton;

    /**
     * Each constant pairs a numeric tag, stored on the row view and passed to the listener, with
     * the string resource shown as the row's text.
     */
    public enum ContentItem{
        PRIORITY_PAY(1,R.string.one_payment_sign_popup_priority),
        OPEN_NO_PASSWORD(2,R.string.one_payment_sign_popup_enable_no_password),
        CLOSE_NO_PASSWORD(3, R.string.one_payment_sign_popup_disable_no_password),
        UNLINK_BANK_CARD(4,R.string.one_payment_sign_popup_unlink_card),
        MANAGER_BANK_CARD(5,R.string.one_payment_sign_popup_manager_card);

        int tag;
        int resId;

        ContentItem(int tag,int resId){
            this.tag = tag;
            this.resId = resId;
        }

        public int getTag(){
            return tag;
        }

        public int getValue(){
            return resId;
        }
        /**
         * Tags 1 to 5 map to items. Any other tag returns null. This is an instance
         * method, so callers need a constant to call it on.
         */
        public ContentItem getItemByTag(int tag){
            ContentItem item = null;
            switch (tag) {
                case 1:
                    item = ContentItem.PRIORITY_PAY;
                    break;
                case 2:
                    item = ContentItem.OPEN_NO_PASSWORD;
                    break;
                case 3:
                    item = ContentItem.CLOSE_NO_PASSWORD;
                    break;
                case 4:
                    item = ContentItem.UNLINK_BANK_CARD;
                    break;
                case 5:
                    item = ContentItem.MANAGER_BANK_CARD;
                    break;
            }
            return item;
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(int tag);
    }

    private OnItemClickListener itemClickListener;
    /**
     * One handler serves every row. The Integer cast works because createItemView stores the
     * item's int tag, boxed, as the view tag. With no listener set, clicks do nothing.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                itemClickListener.onItemClick((Integer)v.getTag());
            }
        }
    };

    private ArrayList<ContentItem> contentItems;

    @Override
    protected int getLayout() {
        return R.layout.one_payment_v_sign_popup;
    }

    @Override
    protected void initView() {
        itemContainer = (ViewGroup)mRootView.findViewById(R.id.popup_item_container);
        cancelButton = (TextView)mRootView.findViewById(R.id.popup_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        // Clearing first means a repeated initView rebuilds the rows instead of adding them a
        // second time.
        itemContainer.removeAllViews();
        if(contentItems != null){
            // A divider goes before every row except the first, so three items give row, divider,
            // row, divider, row: five children in all.
            boolean isFirstItem = true;
            for(ContentItem item : contentItems){
                if(isFirstItem){
                    isFirstItem = false;
                }else{
                    addDivider();
                }
                TextView itemView = createItemView(item);
                itemView.setOnClickListener(itemClickHandler);
                itemContainer.addView(itemView);
            }
        }
    }

    /**
     * A null or empty list returns early and keeps any list and listener already set, and a null
     * listener keeps the earlier one. The list is stored by reference, so later changes to it
     * appear the next time initView builds rows.
     */
    public void setContentItems(ArrayList<ContentItem> items,OnItemClickListener onItemClickListener){
        if(items == null || items.isEmpty()){
            return;
        }
        this.contentItems = items;
        if(onItemClickListener != null){
            this.itemClickListener = onItemClickListener;
        }
    }

    private void addDivider(){
        View divider = new View(getActivity());
        // The height of 1 is in pixels, so the divider is one pixel thick at any screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.one_payment_black));
        itemContainer.addView(divider);
    }

    private TextView createItemView(ContentItem item){
        TextView textView = new TextView(getActivity());
        // getDimension returns the resource already scaled to pixels as a float, and the cast
        // drops any fraction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(getResources().getDimension(R.dimen.one_payment_sign_popup_item_height)));
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // The size is given in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        textView.setTextColor(getResources().getColor(R.color.one_payment_sign_popup_text_color));
        textView.setText(item.getValue());
        textView.setTag(item.getTag());
        return textView;
    }

}
