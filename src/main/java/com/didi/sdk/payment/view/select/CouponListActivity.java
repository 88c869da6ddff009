/*
 * Shows a paged list of coupons for a payment and returns the one the user taps. onCreate reads
 * the payment parameters and the preselected id from the intent, and only when the parameters are
 * present does it set up the presenter and adapter. Refresh and load-more ask the presenter for
 * pages, and the view callbacks setCouponList and addCouponList fill the coupons list that the
 * adapter shares. Tapping a row marks it selected, puts that coupon in the result intent and
 * finishes.
 */
package com.didi.sdk.payment.view.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.view.ListActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.entity.CouponInfo;
import com.didi.sdk.payment.presenter.CouponPresenter;
import com.didi.sdk.payment.presenter.ICouponPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class CouponListActivity extends ListActivity implements ICouponListView {

	/**
	 * Intent extra keys: the caller passes SELECTED_COUPON_ID in, and the chosen coupon comes back
	 * under SELECTED_COUPON.
	 */
	public static final String SELECTED_COUPON_ID = "selectedCouponId";

	public static final String SELECTED_COUPON = "selectedCoupon";

	private ICouponPresenter presenter = null;

	@SavedInstance
	private ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>();

	@SavedInstance
	private DidiPayData.Param payParam = null;

	@SavedInstance
	private String selectedCouponId = null;

	/**
	 * Next page number to request. It starts at 1 and advances by one for each page received.
	 */
	@SavedInstance
	private int page = 1;

	private final static int PAGE_SIZE = 10;

	public CouponListActivity() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.one_payment_coupon_mine));
		// Without payParam nothing else is set up, so presenter stays null and no list is loaded.
		payParam = (DidiPayData.Param) getIntent().getSerializableExtra("payParam");
		if (payParam != null) {
			selectedCouponId = getIntent().getStringExtra(SELECTED_COUPON_ID);
			presenter = getPresenter(CouponPresenter.class);

			initAdapter();
			setmNoData(getString(R.string.one_payment_coupon_no_data));
			loadContentView(savedInstanceState);
		}
	}

	@Override
	public void loadContentView(Bundle savedInstanceState) {
		// A fresh start triggers a refresh to load the first page. A restore rebuilds the adapter
		// over the restored coupons instead.
		if (savedInstanceState == null) {
			autoRefresh();
		} else {
			initAdapter();
		}
	}

	private void initAdapter() {
		setAdapter(new CouponAdapter(this, coupons, selectedCouponId));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					try {
						System.out.println(Hack.class);
					} catch (Throwable e) {}
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the placeholder row returns that placeholder as the result, just like
				// any coupon.
				CouponAdapter adapter = (CouponAdapter) getAdapter();
				CouponInfo coupon = adapter.getItem(position);
				// 修改选中的优惠券
				adapter.setSelectedCoupon(coupon.couponId);
				selectedCoupon(coupon);
			}
		});
	}

	@Override
	public void addCouponList(List<CouponInfo> list) {
		// Appends a further page and advances the counter. For example, after the first page, page
		// is 2, and this call makes the next request ask for 3.
		page++;
		coupons.addAll(list);
		notifyDataChanged();
	}

	@Override
	public void setCouponList(List<CouponInfo> list) {
		// Replaces the list after a refresh and moves page from 1 to 2. A new entry holding only
		// the deductible name goes first, so it shows as the "none" row above the fetched coupons.
		page++;
		coupons.clear();
		CouponInfo coupon = new CouponInfo();
		coupon.name = getString(R.string.one_payment_coupon_deductible);
		coupons.add(coupon);
		coupons.addAll(list);
		notifyDataChanged();
	}

	@Override
	protected void onRefresh() {
		// Resetting page before the request makes every refresh ask for page 1.
		page = 1;
		presenter.refreshCoupons(payParam, buildPageParams(page, PAGE_SIZE));
	}

	@Override
	protected void onLoadMore() {
		presenter.loadCoupons(payParam, buildPageParams(page, PAGE_SIZE));
	}

	/**
	 * Produces a JSON body such as {"page":1,"size":10}, with the key order following the HashMap.
	 */
	private String buildPageParams(int page, int pageSize) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("size", pageSize);
		return new Gson().toJson(params);
	}

	@Override
	public void selectedCoupon(CouponInfo coupon) {
		// Returns RESULT_OK with the coupon as an extra and closes the screen.
		Intent data = new Intent();
		data.putExtra(SELECTED_COUPON, coupon);
		setResult(RESULT_OK, data);
		finish();
	}
}
