/*
 * Error panel that inflates the g_payment_error layout into itself as a LinearLayout and looks up
 * its icon and text child views.
 */
package global.didi.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unified.pay.R;

public class GlobalErrorView extends LinearLayout {

    private ImageView icon ;
    private TextView text ;

    public GlobalErrorView(Context context) {
        this(context, null);
    }

    public GlobalErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the two-argument constructor, which the one-argument constructor reaches with null
     * attributes, so each instance is inflated once at construction.
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.g_payment_error, this);
        icon = findViewById(R.id.g_payment_error_icon);
        text = findViewById(R.id.g_payment_error_text);
    }
}
