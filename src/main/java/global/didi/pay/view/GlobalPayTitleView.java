/*
 * Title header that inflates g_payment_title into itself and exposes a title line, a message line
 * and a close area. The setTitle and setMessage overloads chain down to a three-argument version
 * that sets the text, a color resource and an optional size; clicks on the close area go to
 * whatever listener setCloseListener last stored.
 */
package global.didi.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unified.pay.R;

public class GlobalPayTitleView extends LinearLayout {

    private TextView titleView ;
    private TextView messageView ;
    private LinearLayout closeLayout ;

    private OnClickListener closeListener ;

    public GlobalPayTitleView(Context context) {
        this(context, null);
    }

    public GlobalPayTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.g_payment_title, this);
        titleView = findViewById(R.id.g_payment_title_top);
        messageView = findViewById(R.id.g_payment_title_msg);

        closeLayout = findViewById(R.id.g_payment_title_close_layout);
        // The handler reads closeListener at click time, so the listener can be set or cleared
        // after construction, and a click with none set does nothing.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });
    }

    public void setTitle(String title) {
        setTitle(title, 0);
    }

    public void setTitle(String title, int textColor) {
        setTitle(title, textColor, 0);
    }

    public void setTitle(String title, int viewColor, float viewSize) {
        // Appending an empty string turns a null title into the text null rather than passing null
        // to setText.
        titleView.setText(title + "");

        // viewColor is treated as a color resource id: any value above 0 is resolved through
        // getColor, and the 0 from the shorter overloads picks oc_color_333333.
        if (viewColor > 0) {
            titleView.setTextColor(getContext().getResources().getColor(viewColor));
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.oc_color_333333));
        }

        // A size of 0 leaves the current text size unchanged; a positive size goes to setTextSize,
        // which reads it as scaled pixels.
        if (viewSize > 0) {
            titleView.setTextSize(viewSize);
        }
    }

    public void setMessage(String message) {
        setMessage(message, 0);
    }

    public void setMessage(String message, int textColor) {
        setMessage(message, textColor, 0);
    }

    public void setMessage(String message, int viewColor, float viewSize) {
        messageView.setText(message + "");

        // Same rules as setTitle, but the default color is oc_color_666666.
        if (viewColor > 0) {
            messageView.setTextColor(getContext().getResources().getColor(viewColor));
        } else {
            messageView.setTextColor(getContext().getResources().getColor(R.color.oc_color_666666));
        }

        if (viewSize > 0) {
            messageView.setTextSize(viewSize);
        }
    }

    public void setMessageVisiable(boolean visiable) {
        messageView.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setCloseListener(OnClickListener listener) {
        closeListener = listener;
    }
}
