/*
 * Shows the wallet page: it reads payParam from the launching intent, creates WalletPresenter by
 * reflection and either queries or redraws a restored walletInfo. Replies arrive as updateView,
 * updateTipView, showEmptyView or showContentView, which swap between the list with its ad image,
 * a tip page and a tap-to-retry empty page, the last two inflated from stubs on first use. Tapping
 * an entry tracks its event, opens its url and sets pendingQuery, so the next onResumeFragments
 * runs one silent refresh. The progress dialog is guarded by progressShowing, with a reflective
 * retry when showing it fails.
 */
package com.didi.sdk.payment.wallet.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.fastframe.view.dialog.ProgressDialogFragment;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.wallet.entity.WalletInfo;
import com.didi.sdk.payment.wallet.entity.WalletItemInfo;
import com.didi.sdk.payment.wallet.omega.OmegaUtil;
import com.didi.sdk.payment.wallet.presenter.IWalletPresenter;
import com.didi.sdk.payment.wallet.presenter.WalletPresenter;
import com.didi.sdk.payment.widget.RoundTransform;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包页
 */
public class WalletActivity extends FragmentActivity implements IWalletView {

    public static final String EXTRA_WALLET_PARAM = "extraWalletParam";
    public static final String TAG = "TitleBarWalletActivity";

    private CommonTitleBar titleBar;
    private IWalletPresenter presenter;
    private WalletAdapter adapter;
    private ListView listView;
    private ImageView adImage;
    private ProgressDialogFragment progressDialog;
    /**
     * True from a requested show until dismissProgressDialog, so repeated show calls don't add the
     * dialog twice.
     */
    private boolean progressShowing;

    // 保存关键数据
    @SavedInstance
    private HashMap<String, Object> payParam;
    @SavedInstance
    private WalletInfo walletInfo;
    /**
     * Set by each item click and consumed by onResumeFragments to trigger one refresh when the
     * page is resumed.
     */
    @SavedInstance
    private boolean pendingQuery;

    // 空页面
    private ViewGroup emptyView;
    /**
     * Stays null until the first showEmptyView; once set, it signals the stub is inflated, since a
     * ViewStub can be inflated only once.
     */
    private ViewStub emptyStub = null;
    // 提示页面
    private ViewStub tipStub = null;
    private View tipView = null;

    /**
     * Last error toast, cancelled before a new one so messages replace rather than queue.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme runs before super.onCreate and setContentView so the theme is in place before
        // any view is inflated.
        applyTheme();
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialogFragment();

        setContentView(R.layout.one_payment_wallet_main_with_titlebar);

        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_wallet_title);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.wallet_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the flattened list, spacer rows included; a spacer has no url or
                // eventId, so tapping it opens nothing.
                WalletItemInfo info = adapter.getItem(position);

                if (info != null) {
                    if (!TextUtils.isEmpty(info.eventId)) {
                        OmegaSDK.trackEvent(info.eventId);
                    }

                    if (!TextUtils.isEmpty(info.url)) {
                        // Checked first, so an http url carrying fusion=true opens in the fusion
                        // web page rather than the internal one; the city id is appended in both
                        // cases.
                        if (info.url.contains("fusion=true")) {
                            BrowserUtil.startFusionWebActivity(WalletActivity.this, "", appendCityId(info.url));
                        } else if (info.url.startsWith("http") || info.url.startsWith("https")) {
                            BrowserUtil.startInternalWebActivity(WalletActivity.this, "", appendCityId(info.url));
                        } else {
                            // Any other scheme goes to the system as an ACTION_VIEW intent; if
                            // nothing handles it the exception is printed and ignored.
                            try {
                                Uri uri = Uri.parse(info.url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Set even when no page opened; the refresh then waits for the next time the
                // activity resumes.
                pendingQuery = true;
            }
        });

        adImage = (ImageView) findViewById(R.id.wallet_ad);

        // WalletPresenter is built through its (Context, IWalletView) constructor with this
        // activity as both arguments.
        presenter = createPresenter(WalletPresenter.class);

        Intent intent = getIntent();
        if (intent != null) {
            // payParam stays null when the intent lacks the extra; the silent refresh in
            // onResumeFragments skips a null payParam.
            payParam = (HashMap<String, Object>) intent.getSerializableExtra("payParam");
        }

        loadContentView(savedInstanceState);
    }


    private void applyTheme() {
        setTheme(R.style.GlobalActivityTheme);

        StatusBarLightingCompat.setStatusBarBgLightning(this, true, this.getResources().getColor(R.color.white));

    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared first so a return triggers just one query; showProgress false means
        // a failed refresh leaves the current content and shows no toast.
        if (pendingQuery) {
            pendingQuery = false;
            if (presenter != null && payParam != null) {
                presenter.query(payParam, false);
            }
        }
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start, or a restore with no saved walletInfo, queries with a progress dialog and
        // tracks the page event. Otherwise the restored one redraws from walletInfo without a
        // request.
        if (savedInstanceState == null || walletInfo == null) {
            presenter.query(payParam, true);
            OmegaSDK.trackEvent(OmegaUtil.KEY_WALLET);
        } else {
            updateView(walletInfo);
        }
    }

    @Override
    public void updateView(final WalletInfo walletInfo) {
        if (listView == null || walletInfo == null) {
            return;
        }

        // Kept so a restored activity can redraw in loadContentView without a request.
        this.walletInfo = walletInfo;
        setTitle(walletInfo.title);

        titleBar.setTitle(walletInfo.title);

        ArrayList<WalletItemInfo> dataList = walletInfo.buildItemInfo();

        // The adapter is created and attached once; later replies reuse it through refreshView.
        if (adapter == null) {
            adapter = new WalletAdapter(this, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.refreshView(dataList);
        }

        // The ad shows only when adInfo carries a non-empty image; otherwise it is hidden so an ad
        // from an earlier reply does not linger.
        if (walletInfo.adInfo != null && !TextUtils.isEmpty(walletInfo.adInfo.image)) {
            adImage.setVisibility(View.VISIBLE);
            // Loading through the application context ties the Glide request to the application
            // rather than this activity.
            Glide.with(getApplicationContext()).load(Uri.parse(walletInfo.adInfo.image)).transform(new RoundTransform(getApplicationContext(), 4)).into(adImage);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the url from the walletInfo passed to this call, not from the field.
                    BrowserUtil.startInternalWebActivity(WalletActivity.this, "", walletInfo.adInfo.url);
                }
            });
        } else {
            adImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgressDialog(String tips, boolean cancelable) {

        Log.d(TAG, "showProgressDialog(String, boolean)");

        try {
            progressDialog.setContent(tips, cancelable);
            // Two guards: progressShowing for shows requested through this method, and isAdded for
            // a dialog already attached.
            if (!progressShowing) {
                FragmentManager manager = getSupportFragmentManager();
                if (!progressDialog.isAdded()) {
                    progressShowing = true;
                    progressDialog.show(manager,
                            ProgressDialogFragment.class.getSimpleName());
                    // Cancelling the dialog routes through dismissProgressDialog so
                    // progressShowing is reset.
                    progressDialog.setmCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dismissProgressDialog();
                        }
                    });
                }
            }

        } catch (Exception e) {
            // If showing fails, as DialogFragment.show does after the state is saved, this retry
            // clears the support FragmentManagerImpl's mStateSaved flag by reflection and shows
            // again; any error here is swallowed.
            try {
                FragmentManager manager = getSupportFragmentManager();
                Class manageClass = Class.forName("android.support.v4.app.FragmentManagerImpl");
                Field stateSavedField = manageClass.getDeclaredField("mStateSaved");
                stateSavedField.setAccessible(true);
                stateSavedField.set(manager, false);
                progressDialog.setContent(tips, cancelable);
                progressDialog.show(manager, progressDialog.getClass().getSimpleName());
            } catch (Exception e2) {
            }
        }
    }


    @Override
    public void showProgressDialog(boolean timeoutEnable) {
        Log.d(TAG, "showProgressDialog(boolean)");
        // Uses the default waiting text and passes the flag on as cancelable.
        showProgressDialog(getString(R.string.one_payment_waiting_pay), timeoutEnable);
    }


    @Override
    public void dismissProgressDialog() {
        Log.d(TAG, "dismissProgressDialog");
        try {
            // Reset before dismiss so a throwing dismiss still lets the next show go ahead.
            progressShowing = false;
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * This and the next four toast methods, plus showDialog, only log; only the showToastError
     * overloads display anything.
     */
    @Override
    public void showToast(String content) {
        Log.d(TAG, "showToast(String)");
    }

    @Override
    public void showToastComplete(String content) {
        Log.d(TAG, "showToastComplete(String s)");
    }

    @Override
    public void showToastComplete(String content, boolean isLong) {
        Log.d(TAG, "showToastComplete(String s, boolean b)");
    }

    @Override
    public void showToastInfo(String content) {
        Log.d(TAG, "showToastInfo(String s)");
    }

    @Override
    public void showToastInfo(String content, boolean isLong) {
        Log.d(TAG, "showToastInfo(String s, boolean b)");
    }

    @Override
    public void showToastError(String content) {
        Log.d(TAG, "showToastError(String s)");
        // Null or empty text is ignored; text longer than 20 characters gets a long toast, so a
        // 21-character message stays up longer than a 20-character one.
        if (!TextUtils.isEmpty(content)) {
            int duration = Toast.LENGTH_SHORT;
            if (content.length() > 20) {
                duration = Toast.LENGTH_LONG;
            }
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, content, duration);
            toast.show();
        }
    }

    @Override
    public void showToastError(String content, boolean isLong) {
        Log.d(TAG, "showToastError(String s, boolean b)");
        // Unlike the one-argument form, this shows empty text and leaves the duration to isLong.
        if (content != null) {
            if (isLong) {
                ToastHelper.showLongError(this, content);
            } else {
                ToastHelper.showShortError(this, content);
            }
        }
    }

    @Override
    public void showDialog(String title, String okBtnContent, String msgContent, String place, CommonDialog.ButtonType bt, CommonDialog.CommonDialogListener listener) {
        Log.d(TAG, "showDialog(String s, String s1, String s2, String s3, CommonDialog.ButtonType buttonType, CommonDialog.CommonDialogListener commonDialogListener)");
    }

    @Override
    public void showEmptyView() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }

        // The stub is looked up and inflated only on the first call, then layout_empty is found in
        // the inflated view.
        if (emptyStub == null) {
            emptyStub = (ViewStub) findViewById(R.id.viewstub_empty); // 为空页面
            emptyStub.inflate();
            emptyView = (ViewGroup) findViewById(R.id.layout_empty);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // Tapping retries through loadContentView(null), which always takes the fresh-query
            // branch with a progress dialog and tracks the page event again.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后重新展示列表数据
                    loadContentView(null);
                }
            });
        }
    }

    @Override
    public void showContentView() {
        Log.d(TAG, "showContentView()");
        // adImage is left alone here; on the presenter's success path updateView has already set
        // its visibility.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean inContentView() {
        // Always false, whatever is on screen.
        return false;
    }

    @Override
    public void updateTipView(String content) {

        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }

        // Same one-time inflation as the empty page; the tip text is replaced on every call.
        if (tipStub == null) {
            tipStub = (ViewStub) findViewById(R.id.viewstub_tip); // 为提示页面
            tipStub.inflate();
            tipView = findViewById(R.id.one_payment_wallet_tip_container);
        }

        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            ((TextView) tipView.findViewById(R.id.one_payment_wallet_empty_tip_text)).setText(content);
        }
    }

    IWalletPresenter createPresenter(Class cls) {
        IWalletPresenter result = null;
        if (cls != null) {
            try {
                // Takes the first public constructor; WalletPresenter declares only one.
                // Reflection failures are printed and give null.
                result = (IWalletPresenter) (cls.getConstructors()[0]).newInstance(this, this);
            } catch (InstantiationException e) {
                e.printStackTrace();
                result = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                result = null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    private String appendCityId(String url) {
        // Null or empty becomes an empty string. A url naming fcityid anywhere is left as is;
        // otherwise /p?x=1 becomes /p?x=1&fcityid=<id> and /p becomes /p?fcityid=<id>.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("fcityid")) { // url中是否已经携带了fcityid参数
            if (url.contains("?")) { // 有其他参数，用&拼接
                url = url + "&fcityid=" + PayCommonParamsUtil.getInstance().getStartCityId();
            } else { // 没有携带过参数，用?拼接
                url = url + "?fcityid=" + PayCommonParamsUtil.getInstance().getStartCityId();
            }
        }
        return url;
    }

}
