/*
 * Shows the header with phone number and round portrait, and opens the profile edit page when the
 * portrait is tapped. The presenter feeds it through setPhone and setAvatarUrl. Its two widgets
 * are filled by UserProfileView_ViewBinding, which is why they are package-private.
 */
package com.didi.soda.customer.component.profile;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.CircleImageView;
import com.didi.soda.router.PageRouter;

public class UserProfileView extends ProfileContract.ProfileView {

    @BindView(R.id.tv_navigation_header_phone)
    TextView mUserPhoneTv;

    @BindView(R.id.ci_navigation_header_portrait)
    CircleImageView mUserPortraitIv;

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.customer_page_main_navigation_header, parent, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //  修改个人头像点击跳转到个人信息编辑页
        mUserPortraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit page is reached by its route name "userInfoEditPage", so renaming that
                // route breaks this tap.
                PageRouter.getInstance().path("userInfoEditPage").open();
            }
        });
    }

    @Override
    void setPhone(String phone) {
        // A null or empty phone shows blank text rather than keeping the old number.
        if (!TextUtils.isEmpty(phone)) {
            mUserPhoneTv.setText(phone);
        } else {
            mUserPhoneTv.setText("");
        }
    }

    @Override
    void setAvatarUrl(String avatarUrl) {
        // Follows the same loading rule as the edit view: the default portrait covers loading and
        // errors, and an empty URL clears the image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.load(getScopeContext(), avatarUrl)
                    .placeholder(R.drawable.customer_common_portrait)
                    .error(R.drawable.customer_common_portrait)
                    .into(mUserPortraitIv);
        } else {
            mUserPortraitIv.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroy() {

    }
}
