/*
 * Vertical widget for a goods item that shows its price and, on the right, one of three
 * overlapping controls: a quantity bar, a wait-for-sale row with a problem icon, or a sold-out
 * label. initView builds the layout once from the XML attributes. When showQuantityOperateBar is
 * false, only the price and the limit tag are built and the controls stay null, so the methods
 * that use them return early or do nothing. Callers chain setters for price, id, sold info and
 * listeners, then call updateState with a GoodsAmountModel to pick the visible control. In the
 * normal state, a posted task then collapses the price if the price and the quantity bar do not
 * fit.
 */
package com.didi.soda.customer.widget.goodsbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;

public class GoodsStateBar extends LinearLayout implements Expandable {

    /**
     * Used when no XML attributes are given or the priceTextGravity attribute is absent. Only the
     * layout without the operate bar uses it.
     */
    private static final int DEFAULT_PRICE_GRAVITY = Gravity.CENTER_VERTICAL;

    /**
     * This field and the four below it stay null when showQuantityOperateBar is false, because
     * only initView's operate-bar branch creates them.
     */
    protected TextView soldOutText;

    protected View problemIcon;

    protected LinearLayout forSaleLayout;

    protected TextView forSaleText;

    protected GoodsQuantityBar quantityBar;

    private PriceTextView priceView;

    private TextView limitationsText;

    /**
     * Format string filled with the quantity as its single argument. It is loaded once in initView
     * and applied in setQuantity.
     */
    private String limitFormat;

    /**
     * Last value given to setQuantity. The limit tag is shown only while this is above zero.
     */
    private int quantity;

    /**
     * goodsId and soldInfo are read when the wait-for-sale row is clicked, not when the listener
     * is set, so setting them later still takes effect.
     */
    private String goodsId;

    private GoodsItemSoldInfoEntity soldInfo;

    private SoldInfoClickListener listener;

    /**
     * Defaults to true and is replaced by the XML attribute in initView. It decides which layout
     * branch is built and whether setLimitViewVisibility acts.
     */
    private boolean showQuantityOperateBar = true;

    public GoodsStateBar(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public GoodsStateBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GoodsStateBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Called by every constructor. The first child is a ConstraintLayout row. With the operate
     * bar, the limit tag is added below that row. Without it, the tag goes inside the row next to
     * the price.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        limitFormat = getResources().getString(R.string.customer_goods_bar_special_goods_limit_format);
        this.setOrientation(LinearLayout.VERTICAL);
        // 内部嵌套一层ConstraintLayout
        ConstraintLayout view = new ConstraintLayout(context);
        // 里面加个金额
        priceView = new PriceTextView(context, attrs);

        // priceGravity is read here but is used only in the branch without the operate bar.
        int priceGravity = DEFAULT_PRICE_GRAVITY;
        if (attrs != null) {
            // 获取自定金额居中方式
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GoodsStateBar);
            priceGravity = array.getInteger(R.styleable.GoodsStateBar_priceTextGravity, DEFAULT_PRICE_GRAVITY);
            showQuantityOperateBar = array.getBoolean(R.styleable.GoodsStateBar_showQuantityOperateBar, true);
            // The TypedArray is recycled once the two attributes have been read.
            array.recycle();
        }

        limitationsText = createLimitationView(context);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (showQuantityOperateBar) {
            // 给一个id，后面会设置约束
            priceView.setId(R.id.goods_state_bar_price_tv);
            // 添加进去，居左竖直居中
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The constraints in this set take effect only when applyTo runs after both children
            // are in the row, and they can refer only to views that have ids.
            ConstraintSet set = new ConstraintSet();
            set.connect(priceView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(priceView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(priceView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.constrainHeight(priceView.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(priceView.getId(), LayoutParams.WRAP_CONTENT);
            view.addView(priceView, layoutParams);

            // 添加帧布局
            FrameLayout operatorLayout = new FrameLayout(context);

            ConstraintLayout.LayoutParams contentLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // 加一个GoodsQuantityBar
            FrameLayout.LayoutParams quantityParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // All three controls share end and centre-vertical gravity in one FrameLayout, so they
            // overlap and updateState decides which one is visible.
            quantityParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            quantityBar = new GoodsQuantityBar(context, attrs);
            operatorLayout.addView(quantityBar, quantityParams);

            // 加一个停售View
            FrameLayout.LayoutParams forSaleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            forSaleParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            // Creating the row also assigns forSaleText and problemIcon and calls the overridable
            // createForSaleView.
            forSaleLayout = createForSaleLayout(context);
            operatorLayout.addView(forSaleLayout, forSaleParams);
            // INVISIBLE children are still measured, so the frame stays as wide as its widest
            // child whichever control is shown.
            forSaleLayout.setVisibility(View.INVISIBLE);

            // 加一个售罄View
            FrameLayout.LayoutParams soldOutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            soldOutParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            soldOutText = createSoldOutView(context);
            // The id has to be set before the connect call below refers to it.
            operatorLayout.setId(R.id.goods_state_bar_operator_layout);
            operatorLayout.addView(soldOutText, soldOutParam);
            soldOutText.setVisibility(View.INVISIBLE);

            // 内部view
            set.connect(operatorLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.constrainHeight(operatorLayout.getId(), LayoutParams.WRAP_CONTENT);
            set.constrainWidth(operatorLayout.getId(), LayoutParams.WRAP_CONTENT);
            view.addView(operatorLayout, contentLayoutParams);
            set.applyTo(view);

            // The limit tag becomes the second child of this vertical layout, below the row.
            addView(limitationsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            // No ConstraintSet is applied here. The price uses priceGravity from XML, and the tag
            // is offset by the customer_30px dimension.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = priceGravity;
            view.addView(priceView, layoutParams);
            LayoutParams limitationsLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            limitationsLayoutparams.gravity = Gravity.CENTER_VERTICAL;
            limitationsLayoutparams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.customer_30px);
            view.addView(limitationsText, limitationsLayoutparams);
        }
    }

    /**
     * Builds a single-line limit tag with padding from the 8px and 3px dimensions. Its text is
     * filled in later by setQuantity.
     */
    private TextView createLimitationView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_tag_bg_orange));
        int ch = (int) context.getResources().getDimension(R.dimen.customer_8px);
        int cv = (int) context.getResources().getDimension(R.dimen.customer_3px);
        view.setPadding(ch, cv, ch, cv);
        view.setTextColor(context.getResources().getColor(R.color.customer_color_C89450));
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.customer_text_size_20px));
        return view;
    }

    /**
     * Row holding the wait-for-sale label and a square problem icon sized by the 24px dimension. A
     * click anywhere on it passes the current goodsId and soldInfo to the sold-info listener, if
     * one is set.
     */
    private LinearLayout createForSaleLayout(Context context) {
        int verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.customer_10px);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        forSaleText = createForSaleView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.addView(forSaleText, textParams);
        problemIcon = new View(context);
        problemIcon.setBackgroundResource(R.drawable.common_icon_problem);
        final int iconSize = getResources().getDimensionPixelSize(R.dimen.customer_24px);
        LayoutParams statusLayoutParams = new LayoutParams(iconSize, iconSize);
        statusLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.customer_6px);
        statusLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(problemIcon, statusLayoutParams);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSoldInfoClick(goodsId, soldInfo);
                }
            }
        });
        return linearLayout;
    }

    /**
     * Overridable, but it runs during construction, before any subclass constructor body, so
     * overrides must not rely on subclass fields.
     */
    protected TextView createForSaleView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(getResources().getString(R.string.customer_common_for_sale));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_aid));
        textView.setTextColor(getResources().getColor(R.color.rui_color_grey_2));
        return textView;
    }

    /**
     * Overridable under the same construction-time rule. The returned view is stored in
     * soldOutText.
     */
    protected TextView createSoldOutView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(getResources().getString(R.string.customer_common_sold_out));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_aid));
        textView.setTextColor(getResources().getColor(R.color.customer_color_333333));
        return textView;
    }

    /**
     * The tag is visible only when the price is VISIBLE and quantity is positive. Otherwise it is
     * set to GONE. For example, quantity 2 with a visible price shows the tag, and a later
     * setPriceVisibility(GONE) hides it.
     */
    private void updateLimitationVisibility() {
        if (priceView.getVisibility() != View.VISIBLE) {
            limitationsText.setVisibility(GONE);
        } else if (quantity > 0) {
            limitationsText.setVisibility(VISIBLE);
        } else {
            limitationsText.setVisibility(GONE);
        }
    }

    /**
     * For an amount of 0 or less the tag keeps its old text but is hidden. A positive amount is
     * formatted into limitFormat before visibility is recomputed.
     */
    public GoodsStateBar setQuantity(int amount) {
        if (amount > 0) {
            limitationsText.setText(String.format(limitFormat, amount));
        }
        quantity = amount;
        updateLimitationVisibility();
        return this;
    }

    public GoodsStateBar setPrice(long realPrice, long originPrice, boolean isMultiSku) {
        priceView.setPrices(realPrice, originPrice, isMultiSku);
        return this;
    }

    /**
     * The limit tag is recomputed because its visibility depends on the price's.
     */
    public GoodsStateBar setPriceVisibility(int visibility) {
        priceView.setVisibility(visibility);
        updateLimitationVisibility();
        return this;
    }

    /**
     * Returns unchanged when the operate-bar controls were not built. Wait-for-sale shows its row,
     * and sold-out shows its label. Any other state shows the quantity bar, passes it the model
     * and schedules the price-width check.
     */
    public GoodsStateBar updateState(@NonNull GoodsAmountModel goodsAmountModel) {
        if (forSaleLayout == null || quantityBar == null || soldOutText == null) {
            return this;
        }

        switch (goodsAmountModel.state) {
            case STATE_WAIT_FOR_SALE:
                // Quantity 2 or 3 selects the alternative label and hides the problem icon. Any
                // other quantity uses the default label with the icon shown.
                if (2 == goodsAmountModel.quantity || 3 == goodsAmountModel.quantity) {
                    forSaleText.setText(getResources().getString(R.string.customer_common_for_sale_dummy));
                    problemIcon.setVisibility(View.GONE);
                } else {
                    forSaleText.setText(getResources().getString(R.string.customer_common_for_sale));
                    problemIcon.setVisibility(View.VISIBLE);
                }
                forSaleLayout.setVisibility(View.VISIBLE);
                soldOutText.setVisibility(View.INVISIBLE);
                quantityBar.setVisibility(View.INVISIBLE);
                break;
            case STATE_SOLD_OUT:
                soldOutText.setVisibility(View.VISIBLE);
                forSaleLayout.setVisibility(View.INVISIBLE);
                quantityBar.setVisibility(View.INVISIBLE);
                break;
            default:
                quantityBar.setVisibility(View.VISIBLE);
                forSaleLayout.setVisibility(View.INVISIBLE);
                soldOutText.setVisibility(View.INVISIBLE);
                quantityBar.setGoodsAmountModel(goodsAmountModel);
                adjustPriceWidth(goodsAmountModel);
                break;
        }
        return this;
    }

    /**
     * Posted to the message queue instead of run at once, and the amount is read when the task
     * runs. With a positive amount, the price collapses if the bar width is less than the measured
     * price text plus the quantity bar's width for that amount. For example, a 300px bar with
     * 180px of price and 140px of bar gives 320 > 300, so it collapses. An amount of zero or less
     * expands the price, while a positive amount that fits leaves it unchanged.
     */
    protected void adjustPriceWidth(GoodsAmountModel goodsAmountModel) {
        post(new Runnable() {
            @Override
            public void run() {
                if (goodsAmountModel.getAmount() > 0) {
                    int barWidth = getWidth();
                    String price = priceView.getText().toString();
                    float priceWidth = priceView.getPaint().measureText(price);
                    float quantityWidth = quantityBar.measureWidth(goodsAmountModel.getAmount());
                    if (barWidth < priceWidth + quantityWidth) {
                        priceView.collapse();
                    }
                } else {
                    priceView.expand();
                }
            }
        });
    }

    public GoodsStateBar setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public GoodsStateBar setSoldInfo(@Nullable GoodsItemSoldInfoEntity soldInfo) {
        this.soldInfo = soldInfo;
        return this;
    }

    /**
     * Forwarded to the quantity bar, and ignored when that bar was not built.
     */
    public GoodsStateBar setExtra(@Nullable Bundle extra) {
        if (quantityBar != null) {
            quantityBar.setExtra(extra);
        }
        return this;
    }

    /**
     * The quantity listener needs the quantity bar, but the sold-info listener is stored even
     * without it.
     */
    public GoodsStateBar setQuantityListener(@Nullable GoodsQuantityListener quantityListener,
                                             @Nullable SoldInfoClickListener soldInfoClickListener) {
        if (quantityBar != null) {
            quantityBar.setGoodsQuantityListener(quantityListener);
        }
        listener = soldInfoClickListener;
        return this;
    }

    /**
     * Expand and collapse act only on the quantity bar, not the price, and do nothing when that
     * bar was not built.
     */
    @Override
    public void expand() {
        if (quantityBar != null) {
            quantityBar.expand();
        }
    }

    @Override
    public void collapse() {
        if (quantityBar != null) {
            quantityBar.collapse();
        }
    }

    public void setButtonSize(int buttonSize) {
        if (quantityBar != null) {
            quantityBar.setButtonSize(buttonSize);
        }
    }

    public void setPriceSize(int realPriceSizeInPixel, int originPriceSizeInPixel) {
        if (priceView != null) {
            priceView.setTextSizes(realPriceSizeInPixel, originPriceSizeInPixel);
        }
    }

    public void setPriceMaxWidth(int maxWidth) {
        if (priceView != null) {
            priceView.setRealPriceColor(maxWidth);
        }
    }

    /**
     * Acts only with the operate bar. The value holds until the next setQuantity or
     * setPriceVisibility call recomputes the tag.
     */
    public void setLimitViewVisibility(int visibility) {
        if (limitationsText != null && showQuantityOperateBar) {
            limitationsText.setVisibility(visibility);
        }
    }

    /**
     * Returns the tag itself, so outside changes to its visibility last only until the next
     * recomputation.
     */
    public TextView getGoodsLimitationsTextView() {
        return limitationsText;
    }
}
