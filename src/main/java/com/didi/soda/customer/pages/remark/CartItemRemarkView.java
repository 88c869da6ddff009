/*
 * Edits a remark for a cart item. A text field holds the remark, and a flow layout of suggested
 * tags appends the tapped tag's text to it. The presenter fills the view through showRemark and
 * showRemarkTags. It also receives the edit-field click, the back click and the trimmed text on
 * completion. When the edit field hits its length limit, a toast names that limit, and the
 * keyboard is hidden when the view is destroyed.
 */
package com.didi.soda.customer.pages.remark;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.DisplayNumberEditText;
import com.didi.soda.customer.widget.MaxLengthCallback;

import java.util.ArrayList;
import java.util.List;

public class CartItemRemarkView extends RemarkContract.View2 implements MaxLengthCallback {

    @BindView(R.id.et_remark)
    DisplayNumberEditText mRemarkEt;

    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;

    @BindView(R.id.nfl_cart_item_remark)
    NovaFlowLayout mCartItemRemarkNfl;

    /**
     * Placed between the existing text and a newly tapped tag; it is not added when the field is
     * empty.
     */
    private final String separator = "、";

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.page_cart_item_remark, container, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupListeners();
    }

    private void setupListeners() {
        mTitleNameTv.setText(R.string.customer_remark_info);
        mCartItemRemarkNfl.setClickListener(new NovaFlowLayout.OnItemClickListener<CheckedTextView>() {
            @Override
            public void onItemClick(int position, CheckedTextView view, CheckedTextView view2) {
                String oldString = mRemarkEt.getText().toString();
                // For example, a field holding "less salt" plus a tap on "no ice" gives "less
                // salt", the separator, then "no ice". With an empty field, only "no ice" is set.
                String newString = oldString.length() > 0 ? oldString + separator : oldString;
                newString += view.getText().toString();
                // Going through showRemark also moves the cursor to the end of the combined text.
                showRemark(newString);
            }
        });

        mRemarkEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onRemarkEditClick();
            }
        });

        // The edit field calls onMaxLengthReached on this view when its input reaches the limit.
        mRemarkEt.setMaxLengthCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard the remark field may have opened.
        hideKeyboard(mRemarkEt);
    }

    @Override
    void showRemark(@Nullable String content) {
        // A null value leaves the current text untouched. setSelection puts the cursor after the
        // last character, so typing continues at the end.
        if (content != null) {
            mRemarkEt.setText(content);
            mRemarkEt.setSelection(mRemarkEt.getText().length());
        }
    }

    @Override
    void showRemarkTags(@Nullable List<String> content) {
        if (content != null) {
            //构建推荐remark标签列表
            mCartItemRemarkNfl.setViews(createTagViews(content));
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        getPresenter().exit(true);
    }

    @OnClick(R.id.tv_complete)
    void onComplete() {
        // Surrounding whitespace is trimmed before the presenter receives the text.
        getPresenter().updateRemark(mRemarkEt.getText().toString().trim());
    }

    /**
     * 创建备注推荐标签列表
     */
    private List<CheckedTextView> createTagViews(List<String> array) {
        List<CheckedTextView> tagList = new ArrayList(array.size());
        Resources res = getResources();
        int sp20 = (int) res.getDimension(R.dimen.customer_20px);
        int sp18 = (int) res.getDimension(R.dimen.customer_18px);
        // The dimensions and color are read once before the loop. fontSize is already in pixels,
        // which is why setTextSize below uses COMPLEX_UNIT_PX.
        int fontSize = res.getDimensionPixelSize(R.dimen.customer_text_size_24px);
        int color33 = res.getColor(R.color.customer_color_33);

        for (String tag : array) {
            CheckedTextView tagViiew = new CheckedTextView(getContext());
            tagViiew.setBackgroundDrawable(res.getDrawable(R.drawable.tv_tag_bg_gray));
            tagViiew.setPadding(sp20, sp18, sp20, sp18);
            tagViiew.setGravity(Gravity.CENTER);
            tagViiew.setSingleLine();
            // Long tags stay on one line and end in an ellipsis instead of wrapping.
            tagViiew.setEllipsize(TextUtils.TruncateAt.END);
            tagViiew.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            tagViiew.setTextColor(color33);
            tagViiew.setText(tag);

            tagList.add(tagViiew);
        }
        return tagList;
    }

    private void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(getContext(), view);
    }

    @Override
    public void onMaxLengthReached(int maxLen) {
        // maxLen fills the format's placeholder, so a limit of 50 is named as 50 in the toast.
        ToastUtil2.show(getContext(), String.format(getResources().getString(R.string.customer_max_remark_notice_format), maxLen));
    }
}
