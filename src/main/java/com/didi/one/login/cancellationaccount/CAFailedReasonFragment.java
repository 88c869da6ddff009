/*
 * Shows why an account cancellation cannot go ahead. It reads a list of UserWithdrawContent
 * entries from its arguments under the key USER_WITHDRAW_CONTENT, shows the stored phone number
 * with its middle digits hidden, and builds one reason entry per item in the warning tips
 * container. onCreateView runs initData before initView, so the list is loaded before
 * addReasonViews reads it. Tapping the confirm button finishes the whole hosting activity rather
 * than going back one screen.
 */
package com.didi.one.login.cancellationaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.UserWithdrawContent;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.DensityUtil;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;

import java.util.List;

public class CAFailedReasonFragment extends LoginBaseFragment {
    /**
     * Filled from the arguments in initData. It stays null when no arguments were passed, and then
     * addReasonViews adds nothing.
     */
    private List<UserWithdrawContent> withdrawContents;
    private TextView phoneText;
    private LinearLayout warningTipsLayout;
    private TextView confirmButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.one_login_layout_f_ca_failed, container, false);
        setTitleBarTxt(getString(R.string.one_login_str_cancel_account));
        initData();
        initView(root);
        initListener();

        // Records the screen-shown event once for each view creation.
        OmegaUtil.sendEvent("lognp_tab_sw");

        return root;
    }

    @Override
    protected void initData() {

        Bundle args = getArguments();
        if (args != null) {
            withdrawContents = args.getParcelableArrayList("USER_WITHDRAW_CONTENT");
            // A missing or empty list pops this fragment off the back stack, but initView and
            // addReasonViews still run afterward on the same view.
            if (withdrawContents == null || withdrawContents.size() == 0) {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void initView(View root) {
        phoneText = (TextView) root.findViewById(R.id.tv_cancel_phone);
        phoneText.setText(String.format(getString(R.string.one_login_str_ca_binding_phone),
                PhoneUtils.hideMiddleDigital(LoginStore.getPhone())));
        warningTipsLayout = (LinearLayout) root.findViewById(R.id.ll_warning_tips);
        confirmButton = (TextView) root.findViewById(R.id.tv_i_know);
        addReasonViews();
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity itself, so no earlier fragment on its back stack is shown
                // again. The event is sent after finish is requested.
                getActivity().finish();
                OmegaUtil.sendEvent("lognp_know_ck");
            }
        });

    }

    /**
     * Each entry adds two children directly to warningTipsLayout: first a horizontal row holding
     * the red dot and the tag, then the description below it. Three entries therefore give six
     * children in the order row, desc, row, desc, row, desc.
     */
    private void addReasonViews() {
        UserWithdrawContent withdrawContent;
        LinearLayout contentLayout;
        TextView tagTextView;
        TextView descTextView;

        if (withdrawContents == null) {
            return;
        }

        for (int i = 0; i < withdrawContents.size(); i++) {
            withdrawContent = withdrawContents.get(i);

            contentLayout = new LinearLayout(mContext);
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get the 24dp top gap, so the first entry sits at the top
            // of the container.
            if (i != 0) {
                contentLP.topMargin = DensityUtil.dip2px(mContext, 24);
            }

            ImageView idot = new ImageView(mContext);
            idot.setBackgroundResource(R.drawable.one_login_shape_red_point);
            LinearLayout.LayoutParams idotLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            idotLP.gravity = Gravity.CENTER;
            idotLP.rightMargin = DensityUtil.dip2px(mContext, 3.5f);
            // The dot is centred against the tag text and kept 3.5dp away from it.
            contentLayout.addView(idot, idotLP);

            tagTextView = new TextView(mContext);
            tagTextView.setText(withdrawContent.getTag());
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tagTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            contentLayout.addView(tagTextView);

            descTextView = new TextView(mContext);
            descTextView.setText(withdrawContent.getDesc());
            
            
            // TYPE_NORMAL gets grey and TYPE_ERROR gets red. Any other type keeps the TextView's
            // default colour.
            if(withdrawContent.getType() ==  UserWithdrawContent.TYPE_NORMAL) {
            	descTextView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            } else if (withdrawContent.getType() == UserWithdrawContent.TYPE_ERROR) {
            	descTextView.setTextColor(Color.rgb(0xff, 0x52, 0x5D));
            }
            
            descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams descLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 7.5dp left margin indents the description under the tag, and the 4dp top margin
            // separates it from its row.
            descLP.leftMargin = DensityUtil.dip2px(mContext, 7.5f);
            descLP.topMargin = DensityUtil.dip2px(mContext, 4);

            // The row and the description are siblings in the container, so each gets its own
            // layout params here rather than the description being placed inside the row.
            warningTipsLayout.addView(contentLayout, contentLP);
            warningTipsLayout.addView(descTextView, descLP);
        }
    }
}
