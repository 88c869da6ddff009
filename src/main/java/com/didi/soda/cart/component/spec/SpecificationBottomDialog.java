/*
 * Bottom sheet that shows a goods item's specification groups and preference groups as tag views,
 * shows the price of the chosen combination, and hands the choices to a confirm listener.
 * Construction inflates the layout and builds two group providers that use this dialog to create
 * views and to refresh after a click. showFor fills the name and groups, writes the attribute line
 * and shows the sheet; each preference tag click comes back through refresh, which recomputes
 * price and attribute text. The confirm button reports both providers' selections only when the
 * specification provider says every group is chosen.
 */
package com.didi.soda.cart.component.spec;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.soda.cart.component.spec2.SpecificationDialog;
import com.didi.soda.cart.component.spec2.SpecificationGroupProvider;
import com.didi.soda.cart.component.spec2.SpecificationGroupView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.entity.AttrInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.PreferInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.MaxHeightScrollView;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;

import java.util.List;

/**
 * 对话框实现
 */
public class SpecificationBottomDialog extends BottomSheetDialog implements SpecificationDialog {

    /**
     * Cap for the scroll area in dp, converted to pixels once the first layout is known.
     */
    private final static int MAX_SCROLL_HEIGHT_DP = 212;
    private ConfirmListener confirmListener;
    private SkuProvider skuProvider;
    private SpecificationGroupProvider groupProvider;
    private SpecificationGroupProvider preferenceProvider;
    private GoodsStateBar stateBar;
    private TextView hintView;
    private LinearLayout container;
    private TextView goodsNameView;
    private MaxHeightScrollView scrollView;
    private Button addButton;
    private TextView attrsView;
    private View headerDivider;

    @Override
    public SpecificationDialog setConfirmListener(ConfirmListener confirmListener) {
        return applyConfirmListener(confirmListener);
    }

    @Override
    public SpecificationDialog setSkuProvider(SkuProvider skuProvider) {
        return applySkuProvider(skuProvider);
    }

    @Override
    public SpecificationDialog showFor(GoodsItemEntity goods) {
        return showGoodsDialog(goods);
    }

    public static SpecificationDialog create(Context context) {
        return new SpecificationBottomDialog(context);
    }


    private SpecificationBottomDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Providers are created before the views exist; they only need this dialog later, when
        // createGroups and clicks call back into it.
        groupProvider = SpecificationPolicy.create(this);
        preferenceProvider = PreferenceGroupProvider.create(this);

        setContentView(R.layout.dialog_cart_specification);
        scrollView = (MaxHeightScrollView) findViewById(R.id.cart_specification_scroll);
        addButton = (Button) findViewById(R.id.cart_specification_add_btn);
        stateBar = (GoodsStateBar) findViewById(R.id.goods_state_bar);
        hintView = (TextView) findViewById(R.id.tv_sku_operate_hint);
        container = (LinearLayout) findViewById(R.id.cart_specification_container);
        goodsNameView = (TextView) findViewById(R.id.cart_specification_goods_name);
        attrsView = (TextView) findViewById(R.id.cart_specification_goods_attrs);
        headerDivider = findViewById(R.id.specification_header_divider);
        // The divider starts hidden and is toggled by the scroll listener below.
        headerDivider.setVisibility(View.INVISIBLE);
        scrollView.setOnScrollChangeListener(new MaxHeightScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Hides the divider when the scroll reaches the top while it is visible; on any
                // other change while it is hidden, it is shown.
                if (scrollY == 0 && headerDivider.getVisibility() == View.VISIBLE)
                    headerDivider.setVisibility(View.INVISIBLE);
                else if (headerDivider.getVisibility() == View.INVISIBLE) {
                    headerDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        // setupOutsideTouch turns off the default cancel behaviour, so the outside tap and the
        // back key go through the explicit handlers here.
        setupOutsideTouch();
        adjustScrollHeight();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key closes the dialog here because it is not cancelable; returning
                // false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    close();
                return false;
            }
        });
    }

    private void adjustScrollHeight() {
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself first so the height is fixed only from the first layout pass.
                scrollView.removeOnLayoutChangeListener(this);
                int contentHight = v.getHeight();
                int dp = DisplayUtils.dip2px(getContext(), MAX_SCROLL_HEIGHT_DP);
                // Example: a content height of 900 px with 212 dp equal to 636 px at a density of
                // 3 gives a scroll height of 636 px; shorter content keeps its own height.
                int min = Math.min(contentHight, dp);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                layoutParams.height = min;
                scrollView.setLayoutParams(layoutParams);
            }
        });
    }

    private void setupOutsideTouch() {
        // With cancelable off, a touch outside no longer cancels on its own, so the outside view's
        // click listener calls cancel itself.
        setCancelable(false);
        findViewById(android.support.design.R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public SpecificationBottomDialog applyConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public SpecificationBottomDialog applySkuProvider(SkuProvider skuProvider) {
        this.skuProvider = skuProvider;
        return this;
    }


    public SpecificationBottomDialog showGoodsDialog(GoodsItemEntity goods) {
        // Groups must be bound first, since creating them is when the preference provider fills
        // the selected list that refreshAttrs reads; price is not computed until the first
        // refresh.
        bindGoods(goods);
        refreshAttrs();
        show();
        return this;
    }


    @Override
    public SpecificationDialog close() {
        dismiss();
        return this;
    }


    private void bindGoods(GoodsItemEntity goods) {
        fillGoods(goods);
    }

    @Override
    public SpecificationGroupView createGroupView() {
        return new TagGroupView(getContext());
    }

    private void fillGoods(GoodsItemEntity goods) {
        // A null item leaves the dialog without name, button action or groups.
        if (goods == null)
            return;

        goodsNameView.setText(goods.goodsName);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        List<SpecificationGroupView> groups = groupProvider.createGroups(goods);
        // Specification groups are added only if there is more than one group or the first group
        // offers more than one option; a single group with a single option is not shown.
        if (groups.size() > 1 || groups.get(0).getData().options.size() > 1) {
            for (SpecificationGroupView view : groups) {
                container.addView((View) view);
            }
        }

        List<SpecificationGroupView> preferenceList = preferenceProvider.createGroups(goods);
        // Preference groups are optional; the provider returns null when there are none.
        if (preferenceList != null && !preferenceList.isEmpty()) {
            for (SpecificationGroupView view : preferenceList) {
                container.addView((View) view);
            }
        }
    }

    private void confirm() {

        // Only the specification provider gates confirmation; preference selections are passed
        // along as they stand.
        if (groupProvider.isComplete()) {
            if (confirmListener != null) {
                confirmListener.onConfirm(groupProvider.getSelected(), preferenceProvider.getSelected());
            }
        } else {
            // When a group is still unchosen the user gets a short toast and the listener is not
            // called.
            Toast.makeText(getContext(), ResourceUtil.getString(R.string.customer_cart_must_pick_tag), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshPrice() {
        // Without a SKU provider the price bar and hint are both hidden.
        if (skuProvider != null) {
            SkuInfoEntity skuInfo = skuProvider.findSku(groupProvider.getSelected());
            // A null SKU means the chosen combination matches no product, so the hint replaces the
            // price bar.
            if (skuInfo != null) {
                stateBar.setPrice(skuInfo.specialPrice, skuInfo.price, false);
                stateBar.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setText(ResourceUtil.getString(R.string.customer_cart_goods_not_exist));
                hintView.setVisibility(View.VISIBLE);
                stateBar.setVisibility(View.GONE);
            }
            // Quantity comes from the provider whether or not a SKU matched.
            stateBar.setQuantity(skuProvider.getSkuCount());
        } else {
            hintView.setVisibility(View.GONE);
            stateBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        refreshPrice();
        refreshAttrs();
    }

    private void refreshAttrs() {
        List<AttrInfoEntity> attrs = groupProvider.getSelected();
        List<PreferInfoEntity> prefers = preferenceProvider.getSelected();
        // The line is the title string followed by the text SkuInfoEntity builds from both
        // selected lists.
        StringBuilder sb = new StringBuilder(getContext().getString(R.string.customer_specification_attr_title)).append(SkuInfoEntity.getAttrString(attrs, prefers));

        attrsView.setText(sb.toString());
    }


}
