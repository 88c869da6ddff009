/*
 * Hosts the main payment flow as a bottom sheet whose pages live in one ViewPager. The main
 * presenter's view is page 0, and each presenter opened through onNewPresenter is appended as a
 * new page and scrolled to. Going back through onMainBack returns to page 0, then removes that
 * presenter's page and hands its result to the main presenter. pageViews is the single list the
 * adapter reads, so each change to it is followed by notifyDataSetChanged. Pay-info and
 * pay-completion events from DidipayEventBus go to the main presenter, and activity results are
 * routed through the presenter group.
 */
package com.didi.didipay.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.didipay.pay.R;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;
import com.didi.didipay.pay.presenter.impl.MainPresenter;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.util.DidipayUIThreadUtil;
import com.didi.didipay.pay.util.SmoothScroller;
import com.didi.didipay.pay.util.ToastUtil;
import com.didi.didipay.pay.view.DidipayCardListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DidipayMainActivity extends DidipayBaseActivity implements IRouteCallBack {

    public final static String EVENT_TAG_GETPAYINFO = "didipay_event_tag_getpayinfo";

    public final static String EVENT_PAY_COMPLETION = "didipay_event_pay_completion";

    private IPresenterGroup presenterGroup;

    private ViewPager mViewPager;

    private List<View> pageViews;

    private MainPresenter mainPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The params are read and given to DidipayHttpManager before super.onCreate, because the
        // base onCreate subscribes to events and calls initView.
        DDPSDKPayParams ddpSdkPayParams = (DDPSDKPayParams) getIntent().getSerializableExtra(
                "didipay_didipayparams");
        if (ddpSdkPayParams == null) {
            ToastUtil.show(this, "ERROR: DidipayMainActivity params is null !");
            finish();
        }
        DidipayHttpManager.getInstance().init(this, ddpSdkPayParams);
        super.onCreate(savedInstanceState);
    }

    @Override
    void initView() {
        setContentView(R.layout.didipay_main_activity);
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
        // pageViews and presenterGroup are created before initMainPresenter, which adds to both.
        // The adapter is set afterwards, so page 0 already exists when the pager first asks for
        // its count.
        pageViews = new ArrayList<>();
        presenterGroup = new PresenterGroup(this, this);

        initMainPresenter();

        mViewPager = (ViewPager) findViewById(R.id.didipay_view_pager);
        mViewPager.setAdapter(new ViewListPagerAdapter());

        // Replaces the ViewPager's private mScroller field by reflection with a SmoothScroller,
        // which changes page-scroll behaviour. If the field lookup or set fails, the exception is
        // printed and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // 用smoothScroller 修改mScroller的值
            SmoothScroller smoothScroller = new SmoothScroller(this);
            // 将smoothScroller 复制给 mScroller
            mScroller.set(mViewPager, smoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean isActivityActive() {
        // Returns true, so base-class events are handled, when the pager is not set up yet, when
        // the page list and the adapter count differ, or when the current page is not a
        // DidipayCardListView. Example: while the card list page is showing, prepay and query
        // responses are ignored.
        return pageViews == null || mViewPager == null
                || mViewPager.getAdapter() == null || pageViews.size() != mViewPager.getAdapter().getCount()
                || !(pageViews.get(mViewPager.getCurrentItem()) instanceof DidipayCardListView);
    }

    @Override
    void subscribeEvents() {
        super.subscribeEvents();
        // Adds the two events this activity needs on top of the base prepay and query
        // subscriptions; unsubscribeEvents removes the same four.
        DidipayEventBus.getPublisher().subscribe(EVENT_TAG_GETPAYINFO, payInfoListener);
        DidipayEventBus.getPublisher().subscribe(EVENT_PAY_COMPLETION, payCompleteListener);
    }

    @Override
    void unsubscribeEvents() {
        super.unsubscribeEvents();
        DidipayEventBus.getPublisher().unsubscribe(EVENT_TAG_GETPAYINFO, payInfoListener);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_PAY_COMPLETION, payCompleteListener);
    }

    private void initMainPresenter() {
        mainPresenter = new MainPresenter();
        presenterGroup.addChild(mainPresenter);

        // A main presenter without a view adds no page, which leaves the pager empty.
        if (mainPresenter.getView() != null) {
            pageViews.add(mainPresenter.getView().getView());
        }
    }

    @Override
    public void onMainBack(final IPresenter presenter, final int requestCode,
                           final int resultCode, final Intent data, boolean isAnim) {
        // The pager moves to page 0 first. The page and the presenter are removed 500 ms later
        // through DidipayUIThreadUtil, and only then is the result passed to the main presenter.
        mViewPager.setCurrentItem(0, isAnim);
        DidipayUIThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null && presenter.getView() != null) {
                    pageViews.remove(presenter.getView().getView());
                    mViewPager.getAdapter().notifyDataSetChanged();
                }

                if (presenterGroup != null) {
                    // The result is forwarded only while the presenter is still in the group, so a
                    // second onMainBack for the same presenter does not deliver it again.
                    if (presenterGroup.containsPresenter(presenter)) {
                        presenterGroup.removeChild(presenter);
                        if (presenterGroup.getMainPresenter() != null) {
                            presenterGroup.getMainPresenter().onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        }, 500L);
    }

    @Override
    public void onNewPresenter(IPresenter presenter, int requestCode, Object params) {
        // A presenter already in the group is neither added nor updated again, but a non-null view
        // is still appended as a page below.
        if (presenterGroup != null && !presenterGroup.containsPresenter(presenter)) {
            presenterGroup.addChild(presenter);
            presenter.update(params);
        }

        if (presenter != null && presenter.getView() != null) {
            pageViews.add(presenter.getView().getView());
            mViewPager.getAdapter().notifyDataSetChanged();
            // pageViews.size() - 1 is the page just appended. Example: with pages [main, list],
            // the new page goes to index 2.
            mViewPager.setCurrentItem(pageViews.size() - 1, true);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (presenterGroup != null && mViewPager != null) {
            // After launching, the presenter on the current page is registered with the request
            // code in the group, which also receives the result in onActivityResult below.
            IPresenter curPresenter = presenterGroup.getCurPresenter(mViewPager.getCurrentItem());
            if (curPresenter != null) {
                presenterGroup.startActivityForResult(curPresenter, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenterGroup != null) {
            presenterGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the default back handling does not close
        // the sheet; other keys behave normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Follows super.finish directly so that the bottom-out animation replaces the default exit
        // transition.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    private DidipayEventBus.OnEventListener<DidipayPayInfoResponse> payInfoListener
            = new DidipayEventBus.OnEventListener<DidipayPayInfoResponse>() {
        @Override
        public void onEvent(String eventName, DidipayPayInfoResponse event) {
            handlePayInfo(eventName, event);
        }
    };

    /**
     * Ignores the event payload; only the completion signal is passed on to the main presenter.
     */
    private DidipayEventBus.OnEventListener<Object> payCompleteListener
            = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String eventName, Object event) {
            if (mainPresenter != null) {
                mainPresenter.onPayComplete();
            }
        }
    };

    private void handlePayInfo(String eventName, DidipayPayInfoResponse response) {
        if (mainPresenter != null) {
            mainPresenter.onPayInfoEvent(response);
        }
    }

    /**
     * Serves the views in pageViews directly as pages; each page object is the View itself, which
     * isViewFromObject relies on.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            // A View can have only one parent, so a page still attached from an earlier layout is
            // detached before it is added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so entries
            // added to or removed from pageViews show up.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
