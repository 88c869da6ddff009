/*
 * Backs a list of coupons with two row layouts: a full coupon card for entries that have a
 * couponId, and a plain "none" row for null entries or entries without one. The selection is a
 * single coupon id held by the adapter. setSelectedCoupon replaces it and redraws, and getView
 * checks each card's id against it, while the "none" row shows as checked when that id is empty.
 * Card text colours come from each coupon's colour string through parseTextColor, and the amount
 * area is filled differently for each coupon type.
 */
package com.didi.sdk.payment.view.select;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.util.AmountUtil;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.util.DateUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.entity.CouponInfo;

import java.util.ArrayList;

/**
 * 优惠券适配器
 * 
 */
@Deprecated
public class CouponAdapter extends BaseAdapter {
	
	/**
	 * Row kinds returned by getItemViewType. ListView requires view types in
	 * 0..getViewTypeCount()-1, so both values must stay below 2.
	 */
	private static final int VIEW_TYPE_COUPON = 0;
	
	private static final int VIEW_TYPE_NONE = 1;

	private Context context = null;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Id of the checked coupon. Null or empty means the "none" row is the checked one.
	 */
	private String selectedCouponId = null;
	
	/**
	 * Kept by reference, so changes the owner makes to this list show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CouponInfo> coupons = null;
	
	public CouponAdapter(Context context, ArrayList<CouponInfo> coupons, String selectedCouponId){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.coupons = coupons;
		this.selectedCouponId = selectedCouponId;
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	@Override
	public int getCount() {
		return CollectionUtil.size(coupons);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public CouponInfo getItem(int position) {
		// Returns null for an empty list. For a non-empty list, an out-of-range position throws
		// from ArrayList.get.
		return CollectionUtil.isEmpty(coupons) ? null : coupons.get(position);
	}
	
	@Override
	public int getViewTypeCount() {
		// ListView recycles a convertView only into a row of the same type. That keeps the holder
		// taken from getTag in getView matched to its layout.
		return 2;
	}
	
	public void setSelectedCoupon(String couponId) {
		// 修改选中的优惠券
		selectedCouponId = couponId;
		// Redraws the visible rows so the check marks follow the new id.
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// An empty list gives NONE. Otherwise a row is a card only if its coupon is non-null with
		// a non-empty couponId, so an entry with just a name set becomes a NONE row.
		int viewType = VIEW_TYPE_NONE;
		if (!CollectionUtil.isEmpty(coupons)) {
			if (coupons.get(position) != null
					&& !TextUtils.isEmpty(coupons.get(position).couponId)) {
				viewType = VIEW_TYPE_COUPON;
			} else {
				viewType = VIEW_TYPE_NONE;
			}
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		ViewHolder vh = null;
		// Inflates the layout and looks up child views only for a fresh row. The NONE layout fills
		// just layoutCoupon and selectImage, so the holder's other fields stay null for it.
		if (convertView == null) {
			switch (viewType) {
			case VIEW_TYPE_COUPON:
				convertView = inflater.inflate(R.layout.one_payment_item_coupon, parent, false);
				vh = new ViewHolder();
				vh.layoutCoupon = (ViewGroup) convertView.findViewById(R.id.layout_coupon);
				vh.backgroundImage = (ImageView) convertView.findViewById(R.id.image_background);
				vh.titleText = (TextView) convertView.findViewById(R.id.txt_coupon_title);
				vh.validateText = (TextView) convertView.findViewById(R.id.txt_coupon_validate);
				vh.amountLeftText = (TextView) convertView.findViewById(R.id.txt_coupon_amount_left);
				vh.amountText = (TextView) convertView.findViewById(R.id.txt_coupon_amount);
				vh.amountRightText = (TextView) convertView.findViewById(R.id.txt_coupon_amount_right);
				vh.remarkText = (TextView) convertView.findViewById(R.id.txt_coupon_remark);
				vh.selectImage = (ImageView) convertView.findViewById(R.id.image_coupon_select);
				break;
			case VIEW_TYPE_NONE:
				convertView = inflater.inflate(R.layout.one_payment_item_coupon_none, parent, false);
				vh = new ViewHolder();
				vh.layoutCoupon = (ViewGroup) convertView.findViewById(R.id.layout_coupon);
				vh.selectImage = (ImageView) convertView.findViewById(R.id.image_coupon_select);
				break;
			}
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null coupon leaves the row as inflated or recycled, with nothing bound to it.
		CouponInfo coupon = getItem(position);
		if(coupon != null){
			String textColor;
			switch (viewType) {
			case VIEW_TYPE_COUPON:
				Glide.with(context).load(coupon.validLogoUrl).into(vh.backgroundImage);
				// Only a non-empty id can match, so no card is checked while the selection is
				// empty.
				if(!TextUtils.isEmpty(coupon.couponId) && coupon.couponId.equals(selectedCouponId)){
					vh.selectImage.setImageResource(R.drawable.one_payment_checkbox_select);
				} else {
					vh.selectImage.setImageResource(R.drawable.one_payment_checkbox_unselected);
				}
				vh.titleText.setText(coupon.name);
				textColor = coupon.getTextColor();
				vh.titleText.setTextColor(parseTextColor(textColor));
				// Reformats expireTime from date-and-time to date only and appends it to the
				// validity label.
				vh.validateText.setText(context.getString(R.string.one_payment_validity_date)+DateUtil.parseDate(coupon.expireTime, "yyyy-MM-dd HH:mm:ss",
						"yyyy-MM-dd"));
				vh.validateText.setTextColor(parseTextColor(textColor));
				vh.remarkText.setText(coupon.remark);
				// Type 3 shows a currency symbol plus amount, 100 shows the discount split around
				// a "." with a discount suffix, and 103 shows a prefix plus vAmount. In each
				// branch the hidden side view is also emptied, so a recycled row carries no old
				// text.
				if (coupon.couponType == 3) {
					vh.amountLeftText.setVisibility(View.VISIBLE);
					vh.amountLeftText.setText(context
							.getString(R.string.one_payment_amount_symbol));
					vh.amountLeftText.setTextColor(parseTextColor(textColor));
					vh.amountText.setVisibility(View.VISIBLE);
					vh.amountText.setText(AmountUtil.fenToYuan(coupon.amount));
					vh.amountText.setTextColor(parseTextColor(textColor));
					vh.amountRightText.setVisibility(View.GONE);
					vh.amountRightText.setText("");
					vh.amountRightText.setTextColor(parseTextColor(textColor));
				} else if (coupon.couponType == 100) {
					vh.amountLeftText.setVisibility(View.GONE);
					vh.amountLeftText.setText("");
					vh.amountLeftText.setTextColor(parseTextColor(textColor));
					vh.amountText.setVisibility(View.VISIBLE);
					vh.amountText.setText(AmountUtil.getDiscountInteger(coupon.discount));
					vh.amountText.setTextColor(parseTextColor(textColor));
					vh.amountRightText.setVisibility(View.VISIBLE);
					vh.amountRightText.setText("."
							+ AmountUtil.getDiscountDecimal(coupon.discount) + context.getString(R.string.one_payment_discount));
					vh.amountRightText.setTextColor(parseTextColor(textColor));
				} else if (coupon.couponType == 103) {
					vh.amountLeftText.setVisibility(View.VISIBLE);
					vh.amountLeftText.setText(context.getString(R.string.one_payment_only_need));
					vh.amountLeftText.setTextColor(parseTextColor(textColor));
					vh.amountText.setVisibility(View.VISIBLE);
					vh.amountText.setText(AmountUtil.fenToYuan(coupon.vAmount));
					vh.amountText.setTextColor(parseTextColor(textColor));
					vh.amountRightText.setVisibility(View.GONE);
					vh.amountRightText.setText("");
					vh.amountRightText.setTextColor(parseTextColor(textColor));
				}
				break;
			case VIEW_TYPE_NONE:
				// Only the container background and check image exist in this layout. The row is
				// checked whenever no coupon id is selected.
				vh.layoutCoupon.setBackgroundResource(R.drawable.one_payment_coupon_none);
				if(TextUtils.isEmpty(selectedCouponId)){
					vh.selectImage.setImageResource(R.drawable.one_payment_checkbox_select);
				}else{
					vh.selectImage.setImageResource(R.drawable.one_payment_checkbox_unselected);
				}
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Turns a string such as "#FF3300", or a colour name Color.parseColor knows, into a colour
	 * int. An empty string, or one parseColor rejects with IllegalArgumentException, falls back to
	 * the one_payment_text_main resource, so the starting 0 is always replaced.
	 */
	private int parseTextColor(String textColor){
		int color = 0;
		if(!TextUtils.isEmpty(textColor)){
			try{
				color = Color.parseColor(textColor);
			}catch(Exception e){
				color = context.getResources().getColor(R.color.one_payment_text_main);
			}
		}else{
			color = context.getResources().getColor(R.color.one_payment_text_main);
		}
		return color;
	}
	
	/**
	 * Keeps a row's child views in the row's tag so recycled rows skip findViewById. Which fields
	 * are filled depends on the layout the row was inflated from.
	 */
	static class ViewHolder {

		ViewGroup layoutCoupon = null;
		
		ImageView backgroundImage = null;
		
		TextView titleText = null;
		
		TextView validateText = null;
		
		TextView amountLeftText = null;
		
		TextView amountText = null;
		
		TextView amountRightText = null;
		
		TextView remarkText = null;
		
		ImageView selectImage = null;

		ViewHolder() {
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
	}
}
