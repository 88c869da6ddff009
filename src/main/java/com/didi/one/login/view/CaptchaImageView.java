/*
 * Shows a captcha image fetched through LoginStore for the current phone number and reloads it
 * when the image or the refresh area is tapped. getCaptcha sends the request with the "v5Login"
 * value. On success, onCaptchaResult swaps in the new bitmap and notifies the refresh listener. A
 * network failure or an unusable result keeps the old bitmap or falls back to a bundled default
 * image, shows an error toast and sends an analytics event tagged with the full-screen flag. Call
 * setPhone before getCaptcha so the request carries a number.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.io.BitmapDeserializer;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CaptchaImageView extends LinearLayout implements View.OnClickListener {

    RelativeLayout captchaLayout;

    ImageView captchaImage;

    LinearLayout refreshLayout;
    /**
     * The captcha currently shown, owned by this view; it is recycled when a newer captcha
     * replaces it or when recycleBitmap is called.
     */
    Bitmap captchaBitmap;

    /**
     * Gate checked by getCaptcha; each callback sets it back to true once a request finishes.
     */
    boolean canRefresh = true;

    private OnRefreshListener refreshListener = null;

    private String phone;

    /**
     * Copied into every analytics event map under "isFullScreenLogin"; it stays 0 unless
     * setIsFullScreenLogin is called.
     */
    private int fullScreenLoginFlag = 0;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CaptchaImageView setIsFullScreenLogin(int flag) {
        this.fullScreenLoginFlag = flag;
        return this;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public CaptchaImageView(Context context) {
        super(context);
        initViews();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout with this view as its parent and routes taps on all three areas to
     * onClick.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.one_login_layout_v_captcha_imageview, this);
        captchaLayout = (RelativeLayout) view.findViewById(R.id.rl_captcha);
        captchaLayout.setOnClickListener(this);
        captchaImage = (ImageView) view.findViewById(R.id.image_captcha);
        captchaImage.setOnClickListener(this);
        refreshLayout = (LinearLayout) view.findViewById(R.id.ll_refresh);
        refreshLayout.setOnClickListener(this);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 根据对应的id，执行相应的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the refresh area and the image start a reload; a tap on the surrounding captcha
        // layout matches neither branch and does nothing.
        int id = v.getId();
        if (id == R.id.ll_refresh) {
            getCaptcha();
        } else if (id == R.id.image_captcha) {
            getCaptcha();
        }
    }

    public void getCaptcha() {
        if (canRefresh) {
            LoginStore.getInstance().getCaptcha(getContext(), phone, "v5Login", new ResponseListener<BitmapDeserializer.BitmapWapper>() {
                @Override
                public void onSuccess(BitmapDeserializer.BitmapWapper bitmap) {
                    onCaptchaResult(bitmap);
                }

                @Override
                public void onFail(Throwable e) {
                    // Resets the gate so a later tap can retry.
                    canRefresh = true;

                    // With no earlier captcha the default drawable is decoded, so the image is
                    // never left blank; an existing captcha stays on screen.
                    if (captchaBitmap == null) {
                        captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
                    }
                    captchaImage.setImageBitmap(captchaBitmap);

                    ToastHelper.showShortError(getContext(), R.string.one_login_str_net_work_fail); //这里一般都是网络原因
                    Map<String, Object> map = new HashMap<>();
                    map.put("isFullScreenLogin", fullScreenLoginFlag);
                    map.put("errMsg", "network error");
                    OmegaUtil.sendEvent(" tong_p_x_CapatchImg_sw_error", map);

                }
            });
        }
    }

    /**
     * A result counts as usable only when it is non-null and its type is TYPE_NORMAL; anything
     * else takes the same fallback path as a network failure, but with the captcha-failed message.
     */
    private void onCaptchaResult(BitmapDeserializer.BitmapWapper bitmap) {
        canRefresh = true;
        if (bitmap != null && bitmap.getmType() == BitmapDeserializer.BitmapWapper.TYPE_NORMAL) {
            //succes
            if (captchaBitmap != null) {
                captchaBitmap.recycle();
            }
            captchaBitmap = bitmap.getmBitmap();
            captchaImage.setImageBitmap(captchaBitmap);
            // The listener runs only after a usable captcha is on screen, never on a failure.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            if (captchaBitmap == null) {
                captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
            }
            captchaImage.setImageBitmap(captchaBitmap);

            ToastHelper.showShortError(getContext(), R.string.one_login_str_captcha_failed);
            Map<String, Object> map = new HashMap<>();
            map.put("isFullScreenLogin", fullScreenLoginFlag);
            OmegaUtil.sendEvent(" tong_p_x_CapatchImg_sw_error", map);
        }
    }

    /**
     * Frees the current captcha's memory while the field still points at it, so call this only
     * once the image is no longer drawn.
     */
    public void recycleBitmap() {
        if (captchaBitmap != null) {
            captchaBitmap.recycle();
        }
    }

    /**
     * Reveals the refresh area; nothing in this class hides it again.
     */
    public void setRefreshVisible() {
        refreshLayout.setVisibility(VISIBLE);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
