/*
 * Stand-in for the common SDK's SwitchBar (com.didi.sdk.view): an on/off switch that tells its listener when the
 * user flips it.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchBar extends Switch {

    public interface OnChangedListener {
        void OnChanged(SwitchBar v, boolean checkState);
    }

    private OnChangedListener listener;

    public SwitchBar(Context context) {
        this(context, null);
    }

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null && buttonView.isPressed()) {
                    listener.OnChanged(SwitchBar.this, isChecked);
                }
            }
        });
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }
}
