/*
 * A confirmation dialog before calling a protected phone number. It shows the number in its custom
 * view, with confirm-call and cancel buttons. Tapping the change-number text reports to an
 * optional OnCallClickListener.
 */
package com.didi.soda.customer.widget.dialog.phoneprotect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.dialog.BaseCommonDialog;

public class PhoneProtectCallDialog extends BaseCommonDialog {

    public interface OnCallClickListener {
        void onCall();
    }

    private TextView phoneNumText;
    private TextView changeNumText;
    private String phoneNumber = "";

    private OnCallClickListener callListener;

    public PhoneProtectCallDialog(Context context, @NonNull String phoneNumber) {
        super(context);
        // Must be set before inflateContent, because bindViews copies it into the number TextView.
        this.phoneNumber = phoneNumber;
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_num_protect, null, false);
        bindViews(view);
        // Runs after bindViews, since it needs changeNumText to be already looked up.
        initChangeNumberClick();
        setCustomView(view);
    }

    public void bindViews(View view) {
        phoneNumText = (TextView) view.findViewById(R.id.tv_phone_num_protect_num);
        changeNumText = (TextView) view.findViewById(R.id.tv_phone_num_protect_change_num);

        phoneNumText.setText(phoneNumber);
    }

    @Override
    protected void updateViews() {
        setPositiveText(ResourceUtil.getString(R.string.customer_phone_num_protect_confirm_call));
        setNegativeText(ResourceUtil.getString(R.string.customer_dialog_cancel));
        setPositiveTextColor(ResourceUtil.getColor(R.color.customer_color_FF7E33));
        super.updateViews();
    }

    private void initChangeNumberClick() {
        changeNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the tap does nothing; a listener set later is still
                // used, because the field is read on each click.
                if (callListener != null) {
                    callListener.onCall();
                }
            }
        });
    }

    public void setCallListener(OnCallClickListener callListener) {
        this.callListener = callListener;
    }
}
