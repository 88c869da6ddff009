/*
 * Declares the two abstract halves of the order card screen, tied to each other through their type
 * parameters. One half is a bottom sheet view base parameterized by the presenter base. The other
 * is a presenter base built on the feed list base, parameterized by the view base, which also
 * receives refresh events. The view side offers display operations for loading, cards, dialogs and
 * the block layer. The presenter side offers the user actions those displays trigger: contact,
 * payment, cancel, share, questionnaire and navigation.
 */
package com.didi.soda.order.component.card;

import android.support.design.widget.BottomSheetBehavior;

import com.didi.soda.customer.component.base.BaseBottomSheetView;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.rpc.entity.ShareInfoEntity;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneNumberChangeDialog;
import com.didi.soda.order.binder.listener.RefreshListener;
import com.didi.soda.order.binder.model.OrderAlertModel;
import com.didi.soda.order.binder.model.OrderCardInfoRvModel;
import com.didi.soda.order.binder.model.OrderQuestionnaireModel;

/**
 * 描述：com.didi.soda.order.component.card
 */
interface OrderCardContract {

    /**
     * View contract: it must supply its bottom sheet behaviour and every display call the
     * presenter makes, from loading states to phone dialogs.
     */
    abstract class OrderCardViewBase extends BaseBottomSheetView<OrderCardPresenterBase> {
        @Override
        public abstract BottomSheetBehavior getBottomSheet();

        public abstract void hideLoading();

        /**
         * Has the same parameter list as the presenter's callWithProtection.
         */
        public abstract void showContactDialog(int type, String bindPhone, String sessionData, String fallbackPhone);

        /**
         * Package-private and abstract, so only a subclass in this package can implement it; the
         * same holds for setContentHeight and the package-private presenter actions.
         */
        abstract void showCards(int state);

        public abstract void stopRefresh();


        public abstract void showBlockImage(String imageUrl);

        public abstract void showLoading();

        public abstract void showLoadFailed();

        public abstract void addQuestionOption(final OrderQuestionnaireModel.QuestionOption questionOption);

        public abstract void setHeaderModel(OrderAlertModel orderAlertModel);

        public abstract boolean isLoading();


        public abstract void clearCards();

        public abstract void showChangePhoneDialog(String phone, PhoneNumberChangeDialog.OnPhoneNumberListener listener);

        public abstract void showLoadingText(String text);

        abstract void setContentHeight(int height);

        public abstract void release();

        public abstract void hideBlockLayer();
    }

    /**
     * Presenter contract: besides the abstract calls below, it must also satisfy RefreshListener.
     */
    abstract class OrderCardPresenterBase extends BaseFeedListView<OrderCardViewBase> implements RefreshListener {
        public abstract void showCardCount(int count);

        public abstract void onChangePhoneNum();

        public abstract void onPageGoBack();


        public abstract ShareInfoEntity getShareInfo();

        public abstract boolean isShareable();

        /**
         * Shares the type and fallback phone arguments with callWithProtection, but takes a single
         * phone in place of the bind phone and session data.
         */
        public abstract void changeBindPhoneAndCall(int type, String phone, String fallbackPhone);

        public abstract void callWithProtection(int type, String bindPhone, String sessionData, String fallbackPhone);

        public abstract void goPhoneProtectExplainPage();

        public abstract void onBlockLayerClose();


        public abstract void onPayTimeout();

        public abstract void onBlockLayerClick();

        public abstract boolean isCancelable();


        public abstract void submitAnswer(int itemPosition);

        abstract void contactRider();

        abstract void goOrderDetailPage();

        abstract void goPayPage();

        abstract void contactBusiness();

        abstract void contactService();

        abstract void onRefreshClick();

        abstract void showCancelDialog(OrderCardInfoRvModel.CancelType cancelType);

        abstract void goBannerPage(String url);

        abstract void shareOrder(ShareInfoEntity bean, int type);

        abstract void goBusinessHome(String businessId);


    }

}
