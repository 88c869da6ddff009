/*
 * Shows the profile edit form and forwards its taps to the presenter: the photo row to
 * onAvatarClick, cancel to onCancel and the title action to onConfirm. The presenter fills the
 * form through setNickname, setAvatarUrl and setAvatar, and reads the nickname back with
 * getNickname. The BindView fields are filled by UserProfileEditView_ViewBinding, so they stay
 * package-private.
 */
package com.didi.soda.customer.component.profile;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.text.EditTextLimiter;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.CircleImageView;

public class UserProfileEditView extends ProfileContract.EditView {

    @BindView(R.id.ll_profile_edit_photo)
    LinearLayout mEditPhotoLayout;

    @BindView(R.id.ci_profile_edit_photo)
    CircleImageView mPortraitIv;

    @BindView(R.id.et_profile_edit_nick)
    EditText mUserNickEv;

    @BindView(R.id.title_bar_cancel)
    TextView mCancelTv;

    @BindView(R.id.title_bar_action)
    TextView mActionTv;

    @Override
    @NonNull
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.component_user_profile_edit, parent, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEditPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onAvatarClick();
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCancel();
            }
        });

        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onConfirm();
            }
        });

        mUserNickEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Kept across focus changes so that the watcher added on focus is the same one removed
            // on blur.
            private TextWatcher textWatcher;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mUserNickEv == null) {
                    return;
                }

                if (hasFocus) {
                    // While focused, the nickname is capped at 10 through EditTextLimiter; the
                    // returned watcher is stored so it can be removed later.
                    textWatcher = EditTextLimiter.limitLength(mUserNickEv, 10, null);
                } else {
                    mUserNickEv.removeTextChangedListener(textWatcher);
                }
            }
        });

    }

    @Override
    void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            mUserNickEv.setText(nickname);
            // Puts the cursor after the last character, so "abcd" leaves the selection at 4 and
            // typing continues at the end.
            mUserNickEv.setSelection(nickname.length());
        } else {
            mUserNickEv.setText("");
        }
    }

    @Override
    String getNickname() {
        // After unbind the field is null, so this returns "" and onConfirm treats it as an empty
        // nickname.
        return mUserNickEv != null ? mUserNickEv.getText().toString() : "";
    }

    @Override
    void setAvatarUrl(String avatarUrl) {
        // The default portrait shows while loading and on error; an empty URL clears the image
        // instead.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.load(getScopeContext(), avatarUrl)
                    .placeholder(R.drawable.customer_common_portrait)
                    .error(R.drawable.customer_common_portrait)
                    .into(mPortraitIv);
        } else {
            mPortraitIv.setImageDrawable(null);
        }
    }

    @Override
    void setAvatar(Bitmap bitmap) {
        // Shows the bitmap decoded by PhotoDecodeTask directly, without going through the URL
        // loader.
        mPortraitIv.setImageBitmap(bitmap);
    }
}
