/*
 * Custom LinearLayout that shows either a loading layout or a fail layout, which is shared by the
 * failure and no-result states and driven by an AddressAbnormalModel. Every constructor inflates
 * the layout into this view and caches its children. bindModel can then be called again and again
 * to switch states. Text and image are replaced only when the model carries non-zero resource ids.
 */
package com.didi.soda.address.abnormal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;

public class AddressAbnormalView extends LinearLayout {

    private LinearLayout loadingLayout;
    private LinearLayout failLayout;
    private TextView resultText; // 加载失败 和 无结果 共用的文案
    private ImageView resultImage;

    public AddressAbnormalView(Context context) {
        super(context);
        initViews();
    }

    public AddressAbnormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddressAbnormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The inflated layout is attached to this view, so findViewById finds its children; the four
     * fields set here are the ones bindModel uses.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_address_abnormal_layout, this, true);
        loadingLayout = findViewById(R.id.ll_search_address_loading);
        failLayout = findViewById(R.id.ll_search_address_fail);
        resultText = findViewById(R.id.tv_load_result_fail);
        resultImage = findViewById(R.id.iv_load_result_fail);
    }

    public void bindModel(AddressAbnormalModel model) {
        // This is set before the switch for every state, so a model without a listener removes the
        // listener from the previous bind.
        failLayout.setOnClickListener(model.retryListener);
        int topMargin = model.topMargin;

        switch (model.state) {
            case LOADING:
                loadingLayout.setVisibility(VISIBLE);
                failLayout.setVisibility(GONE);
                break;
            case LOAD_FAIL:
            case LOAD_NO_RESULT:
                // Failure ignores the model's margin and uses a fixed dimension; no-result uses
                // the model's topMargin, which is 0 when it was never set.
                if (model.state == AddressAbnormalModel.AbnormalState.LOAD_FAIL) {
                    topMargin = getResources().getDimensionPixelOffset(R.dimen.customer_25px);
                }

                LinearLayout.LayoutParams resultTextParams = (LinearLayout.LayoutParams) resultText.getLayoutParams();
                resultTextParams.topMargin = topMargin;
                // The params object was changed in place, so a layout pass has to be requested for
                // the new margin to take effect.
                resultText.requestLayout();

                loadingLayout.setVisibility(GONE);
                failLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // A zero id means not set, and the earlier text stays. For example, a LOADING model from
        // AbnormalModels leaves the last failure text in the hidden fail layout.
        if (model.textResId != 0) {
            resultText.setText(getContext().getString(model.textResId));
        }

        if (model.imageResId != 0) {
            resultImage.setImageResource(model.imageResId);
        }
    }
}
