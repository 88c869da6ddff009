/*
 * Shows one payment type as an icon and a name. setCurrentSelectedType stores the given
 * GlobalPayType and picks the icon source: a remote iconUrl loaded through Glide, else a drawable
 * resource set as background, else the icon is hidden; the name is hidden when empty.
 * getCurrentSelectedType returns the last stored type.
 */
package global.didi.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.unified.pay.R;

import global.didi.pay.model.GlobalPayType;

public class GlobalPaymentCheckView extends LinearLayout {

    private ImageView icon ;
    private TextView name ;
    private GlobalPayType selectedType;

    public GlobalPaymentCheckView(Context context) {
        this(context, null);
    }

    public GlobalPaymentCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.g_payment_paytype, this);
        icon = findViewById(R.id.g_payment_paytype_icon);
        name = findViewById(R.id.g_payment_paytype_name);
    }

    public void setIcon(int res) {
        // Sets the background, whereas loadIcon sets the image, so any pending load and loaded
        // image are cleared first.
        Glide.clear(icon);
        icon.setImageDrawable(null);
        icon.setBackgroundResource(res);
    }

    public void setName(String nameStr) {

        // Both null and empty names hide the text view instead of leaving blank space.
        if (TextUtils.isEmpty(nameStr)) {
            name.setVisibility(GONE);
        } else {
            name.setVisibility(VISIBLE);
            name.setText(nameStr);
        }
    }

    public void setCurrentSelectedType(GlobalPayType type) {

        this.selectedType = type;
        // type must be non-null. A non-empty iconUrl wins over iconRes; for example an empty
        // iconUrl with iconRes 0 hides the icon.
        if (!TextUtils.isEmpty(type.iconUrl)) {
            icon.setVisibility(VISIBLE);
            loadIcon(type.iconUrl);
        } else if (type.iconRes > 0) {
            icon.setVisibility(VISIBLE);
            setIcon(type.iconRes);
        } else {
            icon.setVisibility(GONE);
        }
        setName(type.name);
    }

    public GlobalPayType getCurrentSelectedType() {
        return selectedType;
    }

    private void loadIcon(String url) {
        // The url is loaded as a bitmap into the image, not the background, so a background set
        // earlier by setIcon stays behind it.
        Glide.with(getContext()).load(url).asBitmap().into(icon);
    }
}
