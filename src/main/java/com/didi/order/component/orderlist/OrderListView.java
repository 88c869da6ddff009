/*
 * Renders the order list page: a title bar, the recycler view of order sections, an abnormal view
 * for loading and network errors, and an empty-order panel. Each show method hides the panels it
 * does not use and attaches tap handlers that call the presenter. Back and the all-empty button
 * leave the page, the cur-mouth empty button requests the current page again, and error or loading
 * taps reload from the start. The row binders forward delete and click events to the presenter by
 * order id.
 */
package com.didi.order.component.orderlist;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.order.binder.HistoryOrderListHeaderBinder;
import com.didi.order.binder.HistoryOrderListItemBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.customer.widget.headerview.HeaderView;

public class OrderListView extends Contract.AbsOrderListView{


    @BindView(R.id.tv_common_title_bar_title)
    TextView mTitle;

    @BindView(R.id.iv_common_title_bar_back)
    ImageView mImageBack;
    @BindView(R.id.srv_order_list)
    SodaRecyclerView mRecyclerView;
    @BindView(R.id.layout_order_list_abnormal)
    AbnormalView mAbnormalView;

    @BindView(R.id.rl_empty_order)
    RelativeLayout mEmptyOrderView;
    @BindView(R.id.tv_empty_order_opt)
    TextView mEmptyOrderOpt;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(ResourceUtil.getString(R.string.customer_order_list));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot true, the layout is added to container and inflate returns container
        // rather than the layout's own root.
        return inflater.inflate(R.layout.component_order_list, container, true);
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        // Returns the recycler bound from the inflated layout instead of creating a new one.
        return mRecyclerView;
    }

    @Override
    protected void initItemBinders() {
        // Registering both binders lets the recycler show header models and row models. The item
        // binder passes order ids straight to the presenter.
        registerBinder(new HistoryOrderListHeaderBinder());
        registerBinder(new HistoryOrderListItemBinder() {
            @Override
            public ScopeContext provideScopeContext() {
                return OrderListView.this.getScopeContext();
            }

            @Override
            public void onItemDeleteListener(String orderId) {
                getPresenter().onItemDelete(orderId);
            }

            @Override
            public void onItemClickListener(String itemId) {
                getPresenter().onItemClicked(itemId);
            }
        });
    }

    @Override
    public FooterView.Type footerViewType() {
        return FooterView.Type.SIMPLE;
    }

    @Override
    public FooterView.DisplayType footerViewDisplayType() {
        return FooterView.DisplayType.NORMAL;
    }

    @Override
    public String footerViewLoadMoreTxt() {
        return ResourceUtil.getString(R.string.customer_footer_load_no_order);
    }

    @OnClick({R.id.iv_common_title_bar_back})
    public void onBackClicked() {
         getPresenter().goBack();
    }

    @Override
    public void setFeedViewVisible() {
        // Called on every successful update, so it also hides any empty or abnormal panel left
        // from an earlier state.
        mRecyclerView.setVisibility(View.VISIBLE);
        mAbnormalView.setVisibility(View.GONE);
        mEmptyOrderView.setVisibility(View.GONE);
    }

    @Override
    public HeaderView.Type headerViewType() {
        return HeaderView.Type.ENABLED;
    }

    @Override
    protected HeaderView generateHeaderView() {
        // Keeps the header view but gives its first child, if there is one, zero height so that it
        // takes up no space.
        HeaderView headerView = new HeaderView(getContext());
        View child = headerView.getChildAt(0);
        if (child != null) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.height = 0;
            child.setLayoutParams(layoutParams);
        }

        return headerView;
    }

    @Override
    public void showEmptyView(Contract.DataEmptyType type, String optText) {
        mEmptyOrderView.setVisibility(View.VISIBLE);
        mAbnormalView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // Both branches set the same label and differ only in the tap action: All_EMPTY calls
        // exitPage, while CUR_MOUTH_EMPTY calls loadCurMouth.
        if(type == Contract.DataEmptyType.All_EMPTY) {
            mEmptyOrderOpt.setText(optText);
            mEmptyOrderOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().exitPage();
                }
            });
        }else {
            mEmptyOrderOpt.setText(optText);
            mEmptyOrderOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().loadCurMouth();
                }
            });
        }
    }

    @Override
    public void showErrorView() {
        // A tap on the error view restarts paging through reloadFromStart rather than retrying the
        // last page.
        mAbnormalView.setData(AbnormalSpecs.netError.create()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().reloadFromStart();
                    }
                })
                .build());

        mEmptyOrderView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // The loading spec also gets a tap handler, which reloads from the start.
        mAbnormalView.setData(AbnormalSpecs.loading.create()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().reloadFromStart();
                    }
                })
                .build());

        mEmptyOrderView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setLoadMoreDisplayTxt(String txt) {
        // Switches the footer to its load-more view, puts the given text on it and enables it.
        mRecyclerView.showFootLoadMoreView();
        getFooterView().setText(txt);
        getFooterView().setState(3);
        getFooterView().setEnabled(true);
    }

    @Override
    public void showFooterErrorView() {
        // The rows stay on screen; only the footer shows the load error.
        getFooterView().showLoadError();
    }
}
