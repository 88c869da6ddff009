/*
 * Coupon picker screen. update turns a card's discount list into ListView rows, placing usable
 * coupons before unusable ones and always appending a no-coupon row. The inner adapter renders
 * those rows. Row taps and the title's back and use-rule buttons go to the one callback registered
 * through addListener. The discounts list is shared by update, the click listener and the adapter,
 * and it is only rebuilt inside update, which then notifies the adapter.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.didipay.pay.R;
import com.didi.didipay.pay.listenter.DidipayCouponViewCallback;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.ArrayList;
import java.util.List;

public class DidipayCouponView extends LinearLayout
        implements View.OnClickListener, ICouponView {

    private DidipayTitleView titleView;
    private ListView vListView;
    private CouponAdapter adapter;
    private List<DidipayDiscount> discounts = new ArrayList<>();
    private DidipayCouponViewCallback callback;

    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs once
     * whichever constructor is used.
     */
    public DidipayCouponView(Context context) {
        this(context, null);
    }

    public DidipayCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_coupon, this);

        titleView = (DidipayTitleView) findViewById(R.id.didipay_coupon_title);
        vListView = (ListView) findViewById(R.id.didipay_coupon_list);
        adapter = new CouponAdapter();
        vListView.setAdapter(adapter);

        initTitleBar();
        initItemClickListener();
    }

    /**
     * The title's left icon goes back and its right text opens the usage rules. This view listens
     * to both and tells them apart by id in onClick.
     */
    private void initTitleBar(){
        titleView.setLeftIcon(R.drawable.didipay_title_back);
        titleView.setLeftClickListener(this);
        titleView.setTitle(getResources().getString(R.string.didipay_coupon_title));
        titleView.setRightText(getResources().getString(R.string.didipay_coupon_use_rule));
        titleView.setRightClickListener(this);
    }

    private void initItemClickListener() {
        vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-displayable rows ignore taps. The appended no-coupon row is also a
                // DidipayDiscount and goes through the same check.
                DidipayDiscount discount = discounts.get(position);
                if(callback != null && discount.isDisplay()) {
                    callback.onCouponSelected(discount);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // These are two independent id checks: the left layout closes and the right text opens the
        // use rules. Nothing happens without a callback.
        if (callback != null) {
            if (view.getId() == R.id.didipay_title_left_layout) {
                callback.onClose();
            }
            if(view.getId() == R.id.didipay_title_right_text) {
                callback.gotoUseRule();
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void update(DidipayCardInfo cardinfo) {
        // Cleared even for a null cardinfo, in which case the list ends up holding only the
        // no-coupon row.
        discounts.clear();
        if (cardinfo != null && cardinfo.getDiscountList() != null) {
            List<DidipayDiscount> disCards = new ArrayList<>();
            List<DidipayDiscount> undisCards = new ArrayList<>();
            for(DidipayDiscount discount : cardinfo.getDiscountList()) {
                // Hidden coupons are dropped. The rest are split so displayable ones come before
                // the others, and each group keeps its server order.
                if(!discount.isInVisible()) {
                    if(discount.isDisplay()) {
                        disCards.add(discount);
                    }else {
                        undisCards.add(discount);
                    }
                }
            }
            discounts.addAll(disCards);
            discounts.addAll(undisCards);
        }

        DidipayDiscount disUse = new DidipayDiscount();
        disUse.info = getResources().getString(R.string.didipay_coupon_no_use);
        // The no-coupon row is selected exactly when no real coupon is. For example, if any coupon
        // is selected, allUnselect becomes false and the row gets "0".
        boolean allUnselect = true;
        if(discounts.size() > 0){
            for(DidipayDiscount discount : discounts){
                if(discount.isSelected()){
                    allUnselect = false;
                    break;
                }
            }
        }
        disUse.selected = allUnselect? "1": "0";
        // Always rendered as a usable row, in the last position after any unusable coupons.
        disUse.display_type = "1";
        discounts.add(disUse);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void addListener(DidipayCouponViewCallback listener) {
        this.callback = listener;
    }

    private class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return discounts == null ? 0 : discounts.size();
        }

        @Override
        public Object getItem(int i) {
            // Stubs; rows are read from discounts by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their earlier properties unless overwritten below, and inflation
            // passes no parent.
            if(convertView == null) {
                convertView = LayoutInflater.from(DidipayCouponView.this.getContext()).inflate(
                        R.layout.didipay_coupon_item, null);
            }
            ImageView vLeft = (ImageView) convertView.findViewById(R.id.didipay_coupon_item_icon_left);
            TextView vTitle = (TextView) convertView.findViewById(R.id.didipay_coupon_item_title);
            TextView vDesc = (TextView) convertView.findViewById(R.id.didipay_coupon_item_desc);
            ImageView vIcon = (ImageView) convertView.findViewById(R.id.didipay_coupon_item_icon_right);
            DidipayDiscount discount = discounts.get(position);

            if (!TextUtils.isEmpty(discount.icon)) {
                vLeft.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(discount.icon).asBitmap().into(vLeft);
            }else {
                vLeft.setVisibility(View.GONE);
            }
            // The title is only set when info has text.
            if(!TextUtils.isEmpty(discount.info)) {
                vTitle.setText(discount.info);
            }
            // Type 1 shows the expiry time as the subtitle and a radio button for the selected
            // state. Type 2 greys the row and shows desc instead. Other values change neither the
            // colours nor the subtitle.
            if ("1".equals(discount.display_type)) {
                vTitle.setTextColor(getResources().getColor(R.color.color_333333));
                vLeft.setAlpha(255);
                vIcon.setVisibility(View.VISIBLE);
                setTextOrHide(vDesc, discount.expired_time);
                if (discount.isSelected()) {
                    vIcon.setBackgroundResource(R.mipmap.didipay_radiobtn_selected);
                } else {
                    vIcon.setBackgroundResource(R.mipmap.didipay_radiobtn_normal);
                }
            } else if ("2".equals(discount.display_type)) {
                vTitle.setTextColor(getResources().getColor(R.color.color_999999));
                vLeft.setAlpha(128);
                vIcon.setVisibility(View.GONE);
                setTextOrHide(vDesc, discount.desc);
            }
            // The title text is pushed to the bottom when a subtitle is visible and centred
            // otherwise, following what setTextOrHide decided above.
            if(vDesc.getVisibility() == View.VISIBLE) {
                vTitle.setGravity(Gravity.BOTTOM);
            }else {
                vTitle.setGravity(Gravity.CENTER_VERTICAL);
            }
            return convertView;
        }

        private void setTextOrHide(TextView textView, String content) {
            if (isValidText(content)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(content);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * Null, empty and the literal "null" in any letter case count as missing.
         */
        private boolean isValidText(String content) {
            return !TextUtils.isEmpty(content) && !content.toLowerCase().equals("null");
        }

    }
}
