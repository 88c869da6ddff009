/*
 * Shows the selected country's icon and dialing code, and on a tap opens CountryListActivity so
 * the user can pick another country. initView builds the layout and installs the tap handler. It
 * makes the area clickable only when CountryManager returns a non-empty country list. The handler
 * passes needSave and the current selection to the list screen. It starts that screen for a result
 * through parentFragment when one is set, and otherwise directly from the context. callerId
 * decides which click event trackClick records.
 */
package com.didi.one.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.CountryListActivity;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;

public class CountrySwitchView extends RelativeLayout {

    /**
     * 国家图标
     */
    private ImageView countryIcon;

    /**
     * 国家代号
     */
    private TextView countryCodeText;

    /**
     * 切换按钮
     */
    private Button rightButton;

    /**
     * Tappable row holding the icon, the code and the button; its clickability follows the
     * button's visibility.
     */
    private View switchLayout;

    private Fragment parentFragment;

    /**
     * Matched against CARD_PHONE and FULL_PAGE_PHONE in trackClick; the default 0 matches neither,
     * so no click event is sent.
     */
    private int callerId = 0;

    /**
     * Sent to the list screen as "key_need_save"; true unless setNeedSave changes it.
     */
    private boolean needSave = true;

    /**
     * Request code for parentFragment.startActivityForResult; the fragment's result callback
     * receives the chosen country under this code.
     */
    public static final int REQUEST_COUNTRY_LIST = 1005;

    public static final int CARD_PHONE = 1;
    public static final int FULL_PAGE_PHONE = 2;

    /**
     * Sent to the list screen as "key_select_country". Only the one-argument constructor seeds it
     * from CountryManager; with the other constructors it is null until setSelectCountry is
     * called.
     */
    private CountryRule selectedCountry;

    public CountrySwitchView(Context context) {
        super(context);
        initView(context);
        selectedCountry =  CountryManager.getInstance().getSelectContry(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.one_login_layout_v_country_switch, this);
        switchLayout = view.findViewById(R.id.rl_switch_layout);

        countryIcon = (ImageView) view.findViewById(R.id.iv_switch_country_icon);

        rightButton = (Button) view.findViewById(R.id.btn_switch_right);
        countryCodeText = (TextView) view.findViewById(R.id.tv_switch_country_code);

        // Read once here, so whether switching is enabled is decided when the view is created.
        List<CountryRule> countries = CountryManager.getInstance().getCountries(context);

        switchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick();
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra("key_need_save", needSave);
                intent.putExtra("key_select_country", selectedCountry);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                OmegaSDK.trackEvent("changeCity_country_sel");
                // Only the fragment route asks for a result with REQUEST_COUNTRY_LIST; the plain
                // context route just opens the list.
                if (parentFragment != null) {
                    parentFragment.startActivityForResult(intent, REQUEST_COUNTRY_LIST);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        // A null or empty list hides the button and disables taps, since there is nothing to
        // switch to.
        if (countries != null && countries.size() > 0) {
            rightButton.setVisibility(View.VISIBLE);
            switchLayout.setClickable(true);
        } else {
            rightButton.setVisibility(View.GONE);
            switchLayout.setClickable(false);
        }
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    public void setSelectCountry(CountryRule selectCountry) {
        selectedCountry = selectCountry;
    }

    /**
     * 获取国家icon
     *
     * @return ImageView 返回结果：icon
     */
    public ImageView getIvCountry() {
        return countryIcon;
    }

    /**
     * A null or empty code is ignored and the previous text stays.
     */
    public void setCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeText.setText(countryCode);
        }
    }

    /**
     * 设置右边切换按钮的可见性，隐藏时切换区域不可点击
     *
     * @param visibility View可见性
     */
    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);

        if (visibility == View.GONE) {
            switchLayout.setClickable(false);
        } else {
            switchLayout.setClickable(true);
        }
    }

    /**
     * 设置用于startActivityForResult的Fragment
     *
     * @param fragment 为空时由Context直接启动国家列表
     */
    public CountrySwitchView setParentfragment(Fragment fragment) {
        this.parentFragment = fragment;
        return this;
    }

    /**
     * 是否需要保存当前国家
     * @param needSave
     */
    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }


    /**
     * Replaces the built-in handler, so the list screen is no longer opened and trackClick is no
     * longer called; null keeps the current handler.
     */
    public void setRightListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            switchLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Exceptions from the tracking calls are caught and printed, so a tracking error cannot stop
     * the list screen from opening.
     */
    private void trackClick() {
        try {
            if (callerId == CARD_PHONE) {
                OmegaSDK.trackEvent("login_country_ck");
            } else if (callerId == FULL_PAGE_PHONE) {
                OmegaSDK.trackEvent("wlogin_country_ck");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
