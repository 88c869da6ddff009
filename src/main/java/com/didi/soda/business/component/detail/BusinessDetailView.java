/*
 * Renders the store-detail screen as a recycler list built from registered binders and routes user
 * actions to the presenter. Binder callbacks, the close button and the error-state retry each call
 * one presenter method. Calling the store goes through two dialogs kept in fields: a
 * protected-call prompt, whose call option opens a phone-number entry dialog, and that entry
 * dialog, which checks the input before asking the presenter to dial. The lifecycle overrides keep
 * those dialogs in step with the screen: they restart input watching on resume, hide the keyboard
 * on pause and dismiss both dialogs on destroy.
 */
package com.didi.soda.business.component.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.business.binder.BusinessBottomBinder;
import com.didi.soda.business.binder.BusinessDetailBinder;
import com.didi.soda.business.binder.BusinessDetailHeaderBinder;
import com.didi.soda.business.binder.BusinessDividerBinder;
import com.didi.soda.business.binder.PhotoBinder;
import com.didi.soda.business.decoration.SpaceItemDecorator;
import com.didi.soda.customer.R;
import com.didi.soda.customer.phoneprotect.PhoneProtectionHelper;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.BaseCommonDialog;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneNumberChangeDialog;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneProtectCallDialog;
import com.didi.sofa.utils.UiUtils;

/**
 * BusinessDetailView
 * 餐馆详情
 */
public class BusinessDetailView extends BusinessDetailContract.View2 {

    /**
     * Tag passed to the navigator for both dialogs.
     */
    private static final String TAG = BusinessDetailView.class.getSimpleName();

    @BindView(R.id.rv_business_detail)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.layout_business_abnormal)
    AbnormalView mAbnormalLayout;

    @BindView(R.id.iv_close)
    ImageView mCloseImg;

    /**
     * These hold the most recently shown dialogs; each show call replaces them, and the lifecycle
     * overrides and click listeners act on whatever the fields hold at that moment.
     */
    PhoneProtectCallDialog mConfirmDialog = null;
    PhoneNumberChangeDialog mPhoneDialog = null;

    public BusinessDetailView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watching restarts only when the entry dialog is still on screen as the screen returns to
        // the foreground.
        if (mPhoneDialog != null && mPhoneDialog.isShowing()) {
            mPhoneDialog.startWatching();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPhoneDialog != null && mPhoneDialog.isShowing()) {
            // Hides the soft keyboard through the view returned by the dialog's addCustomView(),
            // so the keyboard does not stay up while the screen is paused.
            KeyboardUtil.hideKeyboard(getContext(), mPhoneDialog.addCustomView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the destroyed screen.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (mPhoneDialog != null && mPhoneDialog.isShowing()) {
            mPhoneDialog.dismiss();
        }
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup contentView) {
        // Inflates with attachToRoot true, so the layout goes straight into contentView and the
        // returned view is contentView itself.
        return inflater.inflate(R.layout.component_soda_business_detail, contentView, true);
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        // Returns the list bound from the layout instead of creating a new one.
        return mRecyclerView;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        mRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    protected void initItemBinders() {
        // Registers one binder per row type; the anonymous subclasses supply this view's scope
        // context and turn row callbacks into presenter calls.
        registerBinder(new BusinessDetailBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public ScopeContext getScopeContext() {
                return BusinessDetailView.this.getScopeContext();
            }

            @Override
            public void onText(String text) {
                // Text reported by a detail row goes to the presenter's call handling, which can
                // lead to the dialogs below.
                getPresenter().onCallClicked(text);
            }
        });
        registerBinder(new BusinessDividerBinder());
        registerBinder(new BusinessDetailHeaderBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onName(String name) {
                // A name reported by the header row is passed to the presenter to open a web page.
                getPresenter().openWebPage(name);
            }
        });
        // Photo rows get a spacing decorator with 5dp left and right and 10dp below.
        registerBinder(new PhotoBinder(createItemDecorator()) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public ScopeContext getScopeContext() {
                return BusinessDetailView.this.getScopeContext();
            }

            @Override
            public void onPair(int type, int index) {
                // Forwards the photo type and index so that the presenter can open the preview at
                // that photo.
                getPresenter().openPhotoPreview(type, index);
            }
        });
        registerBinder(new BusinessBottomBinder());
    }

    @OnClick(R.id.iv_close)
    void onCloseClick() {
        getPresenter().goBack();
    }

    @Override
    public void hideLoading() {
        // Replaces the list with the network-error state, whose retry click asks the presenter to
        // reload.
        mRecyclerView.setVisibility(View.GONE);
        mAbnormalLayout.setData(AbnormalSpecs.netError.create()
                .setClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        getPresenter().onRefreshClick();
                    }
                }).build());
    }


    /**
     * 弹窗提示隐私通路
     */
    @Override
    public void showContactDialog(@NonNull String displayPhone, String realPhone) {
        // Each call builds a new prompt showing the display number, while the real number is
        // captured by the listeners below.
        mConfirmDialog = new PhoneProtectCallDialog(getContext(), displayPhone);

        final PhoneProtectCallDialog.OnCallClickListener callListener = new PhoneProtectCallDialog.OnCallClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCall() {
                // Choosing to call closes this prompt and opens the number entry dialog, which
                // carries the real store number through to its confirm step.
                mConfirmDialog.dismiss();
                showMessage(realPhone);
            }
        };

        final BaseCommonDialog.DialogListener dialogListener = new BaseCommonDialog.DialogListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onPositiveClick() {
                // The positive button asks the presenter to place the protected call to the real
                // number directly, without going through the entry dialog.
                super.onPositiveClick();
                getPresenter().callVirtualPhone(realPhone);
            }
        };

        mConfirmDialog.setCallListener(callListener);
        mConfirmDialog.setListener(dialogListener);
        // Shows the prompt through the navigator and counts one more display of the protection
        // tip.
        getScopeContext().getNavigator().showDialog(mConfirmDialog, TAG);
        PhoneProtectionHelper.incrementProtectTipCount();
    }


    /**
     * 弹窗提示输入手机号码
     */
    @Override
    public void showMessage(String shopPhoneNum) {
        // Entry dialog for a phone number, titled with the change-number confirmation string.
        mPhoneDialog = new PhoneNumberChangeDialog(getContext(), ResourceUtil.getString(R.string.customer_phone_num_protect_confirm_change));

        final BaseCommonDialog.DialogListener dialogListener = new BaseCommonDialog.DialogListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // Reads the field rather than a local, so the check applies to whichever entry
                // dialog is current when the button is pressed.
                String mobile = mPhoneDialog.getPhoneNumber();
                // Only non-empty input of exactly 11 characters is accepted: a 10-character entry
                // shows the warning toast and leaves the dialog open for correction.
                if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                    mPhoneDialog.dismiss();
                    // On valid input the entered number goes to the presenter first, and then the
                    // protected call to the store number is started.
                    getPresenter().dialNumber(mobile);
                    getPresenter().callVirtualPhone(shopPhoneNum);
                } else {
                    ToastUtil2.showWarning(getContext(), ResourceUtil.getString(R.string.customer_phone_num_protect_change_input_right_num));
                }
            }

            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                // Cancel only closes the dialog; no presenter call is made.
                mPhoneDialog.dismiss();
            }
        };

        mPhoneDialog.setListener(dialogListener);
        getScopeContext().getNavigator().showDialog(mPhoneDialog, TAG);
    }

    private SpaceItemDecorator createItemDecorator() {
        SpaceItemDecorator spaceItemDecorator = new SpaceItemDecorator();
        // The side gaps of 5dp keep neighbouring photos apart and the 10dp bottom gap separates
        // rows; top stays 0, so items whose flag selects the top value get no bottom gap.
        spaceItemDecorator.setLeft(UiUtils.dip2px(getContext(), 5.0F));
        spaceItemDecorator.setRight(UiUtils.dip2px(getContext(), 5.0F));
        spaceItemDecorator.setBottom(UiUtils.dip2px(getContext(), 10.0F));
        return spaceItemDecorator;
    }
}
