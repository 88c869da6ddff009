/*
 * Shows a captcha image fetched from LoginStore for the phone and business type set on the view,
 * and fetches again when the image or the refresh area is tapped. Each response path sets
 * captchaReady back to true. A usable image replaces and recycles the old bitmap and notifies the
 * refresh listener. Any other outcome keeps the current bitmap, or loads a default drawable, and
 * shows a toast. setPhone and setBizType should come before getCaptcha, because the request reads
 * both fields when it is made.
 */
package com.didi.one.login.card.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.io.BitmapDeserializer;
import com.didi.sdk.util.ToastHelper;

public class CardCaptchaImageView extends LinearLayout implements View.OnClickListener {
    RelativeLayout captchaLayout;
    ImageView captchaImage;
    LinearLayout refreshLayout;
    Bitmap captchaBitmap;
    boolean captchaReady = true;
    private String phone;
    /**
     * Defaults to the v5 login business type until setBizType replaces it.
     */
    private String bizType = CaptchaGetParam.BIZ_TYPE_V5_LOGIN;

    private OnRefreshListener refreshListener = null;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public CardCaptchaImageView(Context context) {
        super(context);
        initViews();
    }

    public CardCaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardCaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View cardCaptchaImageView = LayoutInflater.from(getContext()).inflate(R.layout.one_login_layout_v_card_captcha_imageview, this);
        captchaLayout = (RelativeLayout) cardCaptchaImageView.findViewById(R.id.rl_captcha);
        captchaLayout.setOnClickListener(this);
        captchaImage = (ImageView) cardCaptchaImageView.findViewById(R.id.image_captcha);
        captchaImage.setOnClickListener(this);
        refreshLayout = (LinearLayout) cardCaptchaImageView.findViewById(R.id.ll_refresh);
        refreshLayout.setOnClickListener(this);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only taps on the refresh area or the image trigger a new fetch.
        int viewId = view.getId();
        if (viewId == R.id.ll_refresh) {
            getCaptcha();
        } else if (viewId == R.id.image_captcha) {
            getCaptcha();
        }
    }

    public void getCaptcha() {
        if (captchaReady) {
            // The phone is sent exactly as set. If setPhone was never called, it is null.
            LoginStore.getInstance().getCaptcha(getContext(), phone, bizType, new ResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    showCaptchaResult((BitmapDeserializer.BitmapWapper) object);
                }

                @Override
                public void onFail(Throwable reason) {
                    captchaReady = true;

                    // The default drawable is decoded only when no bitmap exists yet; otherwise
                    // the previous captcha stays on screen.
                    if (captchaBitmap == null) {
                        captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
                    }
                    captchaImage.setImageBitmap(captchaBitmap);
                    ToastHelper.showShortError(getContext(), R.string.one_login_str_net_work_fail);
                }

                public void showCaptchaResult(BitmapDeserializer.BitmapWapper wapper) {
                    captchaReady = true;

                    // Only a non-null wrapper of TYPE_NORMAL counts as a new captcha; every other
                    // result takes the default-image path.
                    if (wapper != null && wapper.getmType() == BitmapDeserializer.BitmapWapper.TYPE_NORMAL) {
                        if (captchaBitmap != null) {
                            // The old bitmap is recycled before being replaced, and the image view
                            // switches to the new one on the next lines.
                            captchaBitmap.recycle();
                        }
                        captchaBitmap = wapper.getmBitmap();
                        captchaImage.setImageBitmap(captchaBitmap);
                        // The listener fires only after a new image is actually shown.
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        if (captchaBitmap == null) {
                            captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
                        }
                        captchaImage.setImageBitmap(captchaBitmap);
                        ToastHelper.showShortError(getContext(), R.string.one_login_str_captcha_failed);
                    }
                }
            });
        }
    }

    /**
     * CardCaptchaFragment calls this from onDestroyView to free the current bitmap, the decoded
     * default image included.
     */
    public void recycleBitmap() {
        if (captchaBitmap != null)
            captchaBitmap.recycle();
    }

    public void setRefreshVisible() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
