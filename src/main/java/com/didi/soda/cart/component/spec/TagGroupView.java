/*
 * Shows one titled group of tags in a flow layout and maps clicks and option state onto them.
 * setData sets the title, builds a checked text view per extracted name, adds them to the flow
 * layout and then binds option state; bindData can later be called alone to re-apply checked and
 * enabled states to the existing tags. A tag click checks the new tag, unchecks the previous one
 * and forwards the tag text and index to the listener.
 */
package com.didi.soda.cart.component.spec;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.cart.component.spec2.SpecificationGroupView;
import com.didi.soda.cart.component.spec.model.SpecGroup;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillParamMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格组视图
 */
public class TagGroupView extends LinearLayout implements SpecificationGroupView {
    private NovaFlowLayout flowLayout;
    /**
     * Set by setOnItemClickListener; clicks before that only change the checked states.
     */
    private OnItemClickListener clickListener;
    private SpecGroup data;
    private TextView nameView;

    /**
     * Each of the three constructors inflates the same layout, so the child views exist however
     * this view is built.
     */
    public TagGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public TagGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TagGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this layout so the flow layout and name view can be found as its children.
        LayoutInflater.from(context).inflate(R.layout.item_cart_specification_container, this);
        flowLayout = (NovaFlowLayout) findViewById(R.id.cart_specification_flow);
        nameView = (TextView) findViewById(R.id.cart_specification_name);
        flowLayout.setClickListener(new NovaFlowLayout.OnItemClickListener<CheckedTextView>() {
            @Override
            public void onItemClick(int index, CheckedTextView checkedTextView, CheckedTextView oldCheckedTextView) {
                // Checked state is flipped before the listener runs, so the listener sees the new
                // tag already checked.
                checkedTextView.setChecked(true);
                oldCheckedTextView.setChecked(false);
                if (clickListener != null) {
                    // index is the tag's position in the flow layout, which the group's owner uses
                    // as the option's position.
                    clickListener.onItemClick(TagGroupView.this, checkedTextView.getText().toString(), index);
                }
            }
        });

    }

    @Override
    public void bindData(SpecGroup data) {
        this.data = data;
        // Pairs child i with option i, so setData must already have added the tags, at least one
        // per option.
        int size = data.options.size();
        for (int i = 0; i < size; i++) {
            ((CheckedTextView) flowLayout.getChildAt(i)).setChecked(data.options.get(i).selected);
            flowLayout.getChildAt(i).setEnabled(data.options.get(i).available);
        }
    }

    @Override
    public SpecGroup getData() {
        return data;
    }

    @Override
    public void setData(SpecGroup data) {
        // Stores the group before building so getData returns it even while the tags are being
        // bound.
        this.data = data;
        nameView.setText(data.title);
        List<String> names = BillParamMapper.extractCartEntryNames(data.options);
        List<CheckedTextView> tagViews = new ArrayList<>();
        for (String name : names) {
            CheckedTextView tagView = createTagView(name);
            tagViews.add(tagView);
        }
        // Tags are added in name order, then bindData applies the option flags by the same index.
        flowLayout.addViews(tagViews);
        bindData(data);
    }

    private CheckedTextView createTagView(String name) {
        CheckedTextView tagView = new CheckedTextView(getContext());
        tagView.setText(name);
        tagView.setGravity(Gravity.CENTER);
        // Text size is in sp so it scales with the user's font setting.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Resources resources = getContext().getResources();
        // Colors come from a state list, so the text follows the checked and enabled states set in
        // bindData.
        ColorStateList colorStateList = resources.getColorStateList(R.color.cart_specification_tag_color_selector);
        if (colorStateList != null) {
            tagView.setTextColor(colorStateList);
        }
        int hor = (int) resources.getDimension(R.dimen.customer_48px);
        int ver = (int) resources.getDimension(R.dimen.customer_14px);
        tagView.setPadding(hor, ver, hor, ver);
        tagView.setSingleLine();
        // Long names stay on one line and are cut with an ellipsis at the end.
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        Drawable drawable = resources.getDrawable(R.drawable.cart_specification_tag_selector);

        tagView.setBackgroundDrawable(drawable);
        return tagView;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
