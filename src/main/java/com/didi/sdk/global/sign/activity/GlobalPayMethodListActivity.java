/*
 * Hosts the pay-method list view in a scroll view and wires it to a presenter, which is given the
 * intent's list parameters. Row clicks are routed by channel id to the presenter's page jumps, and
 * a selection is passed to the presenter. A selection or a successful card-add result marks the
 * page as refreshed. Only then does back set RESULT_OK with the chosen method, which is the row
 * picked here or, failing that, the item marked selected in the view's current page info.
 */
package com.didi.sdk.global.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ScrollView;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.sdk.global.DidiGlobalPayApiFactory;
import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;
import com.didi.sdk.global.sign.presenter.GlobalPayMethodListPresenter;
import com.didi.sdk.global.sign.view.PayMethodBaseFragmentView;
import com.didi.sdk.global.sign.view.PayMethodListFragmentView;

/**
 * The global pay-method list (action DidiGlobalPayApiFactory.ACTION_PAY_METHOD_LIST). Back hands the
 * selected method to the caller in "pay_method_list_result"; a card added here reloads the list with
 * the new card selected.
 */
public class GlobalPayMethodListActivity extends FragmentActivity
        implements PayMethodBaseFragmentView.PayMethodPageEventListener {

    public static final String EXTRA_RESULT = "pay_method_list_result";
    private static final int REQUEST_ADD_CARD = 1;

    private GlobalPayMethodListPresenter presenter;
    private PayMethodListFragmentView view;
    /**
     * The row the user last selected. A null value makes back read the selection from the view's
     * page info instead.
     */
    private PayMethodItemInfo picked;
    /**
     * Set by a selection or an added card. While false, back sets no result, so the caller gets
     * the activity's default RESULT_CANCELED.
     */
    private boolean refreshed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new PayMethodListFragmentView(this);
        view.setFragmentManager(getSupportFragmentManager());
        view.setPayMethodPageEventListener(this);
        ScrollView page = new ScrollView(this);
        page.addView(view);
        setContentView(page);
        presenter = new GlobalPayMethodListPresenter(this);
        presenter.setView(view);
        // Null when the intent carries no EXTRA_PARAM or the extra is not this type.
        DidiGlobalPayMethodListData.PayMethodListParam param = (DidiGlobalPayMethodListData.PayMethodListParam)
                getIntent().getSerializableExtra(DidiGlobalPayApiFactory.EXTRA_PARAM);
        presenter.initData(param);
    }

    @Override
    public void onPayMethodSelectEvent(View v, PayMethodItemInfo info) {
        // Remembered so that back returns this exact row, with whatever cardIndex it carries.
        picked = info;
        refreshed = true;
        presenter.selectChannel(info.channelId);
    }

    @Override
    public void onPayMethodClickEvent(View v, PayMethodItemInfo info) {
        switch (info.channelId) {
            case 121:
                presenter.jumpToEnterprisePage();
                break;
            case 150:
                presenter.jumpToCreditCardActivity(info);
                break;
            case 152:
                presenter.jumpToPayPalPage(info);
                break;
            case 153:
                presenter.jumpToCashDescriptionPage(info);
                break;
            case 154:
                presenter.jumpToPosMachineDescriptionPage(info);
                break;
            case 1000:
                presenter.jumpToDiscountActivity(info);
                break;
            // Any channel id not listed above ignores the click.
            default:
                break;
        }
    }

    @Override
    public void onPageClickEvent(View v, PayMethodPageInfo info) {
        // Before any page info has arrived, the rule jump gets a null url.
        presenter.jumpToRulePageActivity(info == null ? null : info.ruleUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or data-less results, and results for other request codes, leave the list and
        // the refreshed flag as they were.
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK && data != null) {
            // Cleared so that back takes the selection from the reloaded page info rather than
            // from a row of the old list.
            picked = null;
            refreshed = true;
            // Reloads the list for channel 150 with the index of the card just added.
            presenter.requestDataFromServer(150, data.getStringExtra(GlobalCreditCardAddActivity.RESP_EXTRA_CARD_INDEX));
        }
    }

    @Override
    public void onBackPressed() {
        if (refreshed) {
            DidiGlobalPayMethodListData.PayMethodListResult result = new DidiGlobalPayMethodListData.PayMethodListResult();
            result.hasRefreshed = true;
            PayMethodItemInfo selected = picked != null ? picked : selectedItem(view.getPageInfo());
            // With nothing selected, the result still reports hasRefreshed, but channelId and
            // cardIndex keep their defaults.
            if (selected != null) {
                result.channelId = selected.channelId;
                result.cardIndex = selected.cardIndex;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        }
        // The result is set before the super call finishes the activity, so the caller receives
        // it.
        super.onBackPressed();
    }

    /** The selected method of the page, a card method with its selected card's index. */
    private static PayMethodItemInfo selectedItem(PayMethodPageInfo info) {
        // An empty or not-yet-loaded page yields no selection.
        if (info == null || info.payList == null) {
            return null;
        }
        // The first row marked selected wins.
        for (PayMethodItemInfo item : info.payList) {
            if (item.isSelected) {
                if (item.cardList != null) {
                    // If several cards are marked selected, the last one's index is kept. The
                    // index is written into the row itself, so the page info is changed.
                    for (PayMethodItemInfo.CardInfo card : item.cardList) {
                        if (card.isSelected) {
                            item.cardIndex = card.cardIndex;
                        }
                    }
                }
                // A card-less row, or one with no selected card, is returned with whatever
                // cardIndex it already had.
                return item;
            }
        }
        return null;
    }
}
