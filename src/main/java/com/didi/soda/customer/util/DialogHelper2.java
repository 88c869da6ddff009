/*
 * Builds the app's standard dialogs from string, color and drawable resources and shows them
 * through navigation. Most methods are one-line wrappers. They resolve resources from the given
 * Context and pass them to DialogManager's know, single-button or two-button helpers. They return
 * the Page that DialogManager produces, though a few return nothing, and button clicks reach the
 * caller's DialogListener. The RuiDialog methods work differently: createCommonDialog builds a
 * RuiDialog and hands it to the ScopeContext navigator, and only then is its content filled
 * through RUIProps keyed by integer slots. Two private builders turn raw text into spaced,
 * multi-line spanned text for those RuiDialog bodies.
 */
package com.didi.soda.customer.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.INavigator;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.widget.SpacingSpan;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.dialog.RuiDialog;

import rui.IRUIView;
import rui.action.RUIActionListener;
import rui.prop.RUIProps;

/**
 * 通用Dialog提供类
 */
public final class DialogHelper2 {
    /**
     * Private so the helper cannot be created from outside; every member here is static.
     */
    private DialogHelper2() {
        super();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Shows a know dialog with a resource title and message. The FC9153 color is resolved with
     * ContextCompat.getColor, which reads a color resource the same way on all API levels.
     */
    public static Page showGoodsOfflineDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, context.getString(R.string.customer_goods_status_offline), context.getString(R.string.customer_goods_lookup_other_goods), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Same shape as showGoodsOfflineDialog, with the business-offline title and message instead.
     */
    public static Page showBusinessOfflineDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, context.getString(R.string.customer_business_status_offline), context.getString(R.string.customer_business_offline_msg), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Passes an empty title, so only the resource message is supplied to the know dialog.
     */
    public static Page showOrderBusinessExceptionDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_business_exception), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

   /**
    * Same empty-title know dialog as showOrderBusinessExceptionDialog, with the banned-business
    * message.
    */
   public static Page showOrderBannedDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
       return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_business_banned), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Empty-title know dialog with the generic create-order failure text.
     * showOrderFailMessageDialog also uses this text as its fallback.
     */
    public static Page showOrderFailDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_fail), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Empty-title know dialog for a goods problem found while creating an order.
     */
    public static Page showOrderGoodsExceptionDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_goods_exception), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * The caller's message is passed through unchanged. Unlike showOrderFailMessageDialog, nothing
     * replaces a null or empty message.
     */
    public static Page showMessageDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, String message, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", message, ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Two-button confirmation with the exclamation icon. The cancel and confirm labels are passed
     * in that order, paired with the 33 and FC9153 colors in the same order.
     */
    public static Page showDeleteConfirmDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
         context.getString(R.string.customer_delete_confirm_title), context.getString(R.string.customer_delete_confirm_msg),
         context.getString(R.string.customer_dialog_cancel), context.getString(R.string.customer_dialog_confirm),
         ContextCompat.getColor(context, R.color.customer_color_33), ContextCompat.getColor(context, R.color.customer_color_FC9153),
         dialogListener);
    }

    /**
     * Same as showDeleteConfirmDialog, but the message is empty, so only the title text is
     * supplied.
     */
    public static Page showDeleteConfirmTitleDialog(@NonNull Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                context.getString(R.string.customer_delete_confirm_title), "",
                context.getString(R.string.customer_dialog_cancel), context.getString(R.string.customer_dialog_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33), ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Title, message and button label are all read from resources first. Note that this
     * showSingleButtonDialog call takes the color before the button text.
     */
    public static Page showLocationErrorDialog(@NonNull Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        String title = context.getResources().getString(R.string.customer_fetch_address_error);
        String message = context.getResources().getString(R.string.customer_gps_enable_tip);
        String btnText = context.getResources().getString(R.string.customer_choose_address);
        return DialogManager.showSingleButtonDialog(navigator, title, message, ContextCompat.getColor(context, R.color.customer_color_FC9153), btnText, dialogListener);
    }

    /**
     * The title is null here, not the empty string used by other methods. Only the message and
     * button label come from resources.
     */
    public static Page showLocationFailDialog(@NonNull Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        String message = context.getResources().getString(R.string.loacation_fail_dialog_message);
        String btnText = context.getResources().getString(R.string.loacation_fail_dialog_btn);
        return DialogManager.showSingleButtonDialog(navigator, null, message, ContextCompat.getColor(context, R.color.customer_color_FC9153), btnText, dialogListener);
    }

    /**
     * Passes 0 for the icon argument and discards the Page that DialogManager returns, so callers
     * get no handle to this dialog. Both label colors are FC9153.
     */
    public static void showGpsDisableDialog(@NonNull Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        DialogManager.showTwoButtonDialogPage(navigator, 0, context.getResources().getString(R.string.customer_gps_disable_title),
                context.getResources().getString(R.string.customer_gps_enable_tip),
                context.getResources().getString(R.string.customer_choose_address),
                context.getResources().getString(R.string.customer_open_gps),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Same title and message as showGpsDisableDialog, but both button labels come from the caller
     * and are passed on unchecked.
     */
    public static void showCustomGpsDialog(@NonNull Context context, INavigator navigator, String leftText, String rightText, BaseDialogPage.DialogListener dialogListener) {
        DialogManager.showTwoButtonDialogPage(navigator, 0, context.getResources().getString(R.string.customer_gps_disable_title),
                context.getResources().getString(R.string.customer_gps_enable_tip),
                leftText,
                rightText,
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Cancel-order confirmation with an empty title. The not-sure label is paired with the 999999
     * color and the ensure label with FC9153.
     */
    public static Page showCancelOrderConfirmDialog(@NonNull Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                "", context.getResources().getString(R.string.customer_order_ensure_cancel),
                context.getResources().getString(R.string.customer_common_not_sure),
                context.getResources().getString(R.string.customer_common_ensure),
                ContextCompat.getColor(context, R.color.customer_color_999999),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Two-button form of the banned notice. Its second label leads to customer service, and the
     * button the user picks reaches dialogListener.
     */
    public static Page showOrderBannedContactDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                "", context.getResources().getString(R.string.customer_create_order_banned),
                context.getResources().getString(R.string.customer_i_know),
                context.getResources().getString(R.string.customer_order_contact_customer_service),
                ContextCompat.getColor(context, R.color.customer_color_999999),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Unlike most know dialogs here, this one passes the 999999 color rather than FC9153.
     */
    public static Page showOrderNotCapacityDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getResources().getString(R.string.customer_create_order_not_capacity),
                ContextCompat.getColor(context, R.color.customer_color_999999),
                dialogListener);
    }

    /**
     * Reads the color through Resources.getColor instead of ContextCompat; the title is empty and
     * the message comes from resources.
     */
    public static Page showOrderInfoFailureDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_error_get_order_info_failure),
                context.getResources().getColor(R.color.customer_color_FC9153),
                dialogListener);
    }

    public static Page showOrderFailMessageDialog(@NonNull Context context, @NonNull INavigator navigator, String message, BaseDialogPage.DialogListener dialogListener) {
        // Falls back to the generic create-order failure text when message is null or empty;
        // TextUtils.isEmpty covers both cases. For example, "" shows the resource string, while
        // "Sold out" is shown as given.
        message = TextUtils.isEmpty(message) ? context.getResources().getString(R.string.customer_create_order_fail) : message;
        return DialogManager.showKnowDialog(context, navigator, "", message,
                context.getResources().getColor(R.color.customer_color_FC9153),
                dialogListener);
    }

    public static Page showExplosionFailDialog(@NonNull Context context, @NonNull INavigator navigator, String message, BaseDialogPage.DialogListener dialogListener) {
        // Same null-or-empty fallback as showOrderFailMessageDialog, but the result is shown as a
        // two-button dialog. The cancel label is paired with the 33 color and the order-confirm
        // label with FC9153.
        message = TextUtils.isEmpty(message) ? context.getString(R.string.customer_create_order_explosion_fail) : message;
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                "", message,
                context.getString(R.string.customer_dialog_cancel), context.getString(R.string.customer_dialog_order_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }


    /**
     * Empty-title know dialog with the remote-exception message for order creation.
     */
    public static Page showOrderRemoteExceptionDialog(@android.support.annotation.NonNull android.content.Context context, @android.support.annotation.NonNull com.didi.app.nova.skeleton.INavigator navigator, com.didi.nova.assembly.dialog.page.base.BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_remote_exception), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Title-only confirmation with the exclamation icon and the delete-address confirm label as
     * the second button.
     */
    public static Page showDeleteAddressDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                context.getString(R.string.delete_address_dialog_title), "",
                context.getString(R.string.customer_dialog_cancel),
                context.getString(R.string.delete_address_dialog_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Same layout as showDeleteAddressDialog, with the discard-address title and the generic
     * confirm label.
     */
    public static Page showDiscardAddressDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                context.getString(R.string.discard_address_dialog_title), "",
                context.getString(R.string.customer_dialog_cancel),
                context.getString(R.string.customer_dialog_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Uses the DialogManager overload that takes the Context and no label strings. The icon and
     * the first color argument are 0, and the message is empty.
     */
    public static Page showSearchDeleteConfirmDialog(Context context, INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialog(context, navigator, 0,
         context.getString(R.string.customer_search_delete_confirm), "", 0,
         ContextCompat.getColor(context, R.color.customer_color_FC9153),
         dialogListener);
    }

    /**
     * Message-only dialog: the title is empty and the icon is 0. The color paired with the cancel
     * label is 0, while the add label gets FC9153.
     */
    public static Page showMaxCartRequiredGoodsDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, 0, "",
                context.getString(R.string.customer_max_cart_required_goods_dialog_title),
                context.getString(R.string.customer_dialog_cancel), context.getString(R.string.customer_max_cart_add), 0,
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Same as showMaxCartRequiredGoodsDialog, with the no-single-goods message.
     */
    public static Page showMaxCartNoSingleGoodsDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialogPage(navigator, 0, "",
                context.getString(R.string.customer_max_cart_no_single_goods_dialog_title),
                context.getString(R.string.customer_dialog_cancel), context.getString(R.string.customer_max_cart_add), 0,
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Uses the same Context-taking overload as showSearchDeleteConfirmDialog, here with both a
     * title and the remove-required-goods message.
     */
    public static Page showRemoveRequiredGoodsDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialog(context, navigator, 0,
                context.getString(R.string.customer_delete_confirm_title),
                context.getString(R.string.customer_max_cart_remove_required_goods_msg),
                0,
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Context-taking two-button overload with the exclamation icon and an empty title. The colors
     * are 999999 and then FC9153.
     */
    public static Page showOrderListDeleteDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showTwoButtonDialog(context, navigator, R.drawable.common_icon_exclamation, "",
                context.getString(R.string.customer_order_list_delete_confirm),
                ContextCompat.getColor(context, R.color.customer_color_999999),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Sets the content style and button type on a new RuiDialog before handing it to the
     * ScopeContext navigator under the given title string, then returns it. Callers set content
     * afterwards through updateProps, so only style and buttonType are in place when showDialog
     * runs.
     */
    public static RuiDialog createCommonDialog(@NonNull Context context, @NonNull ScopeContext scopeContext, String title, int style, int buttonType) {
        final RuiDialog dialog = new RuiDialog(context);
        dialog.setContentStyle(style);
        dialog.setButtonType(buttonType);
        scopeContext.getNavigator().showDialog(dialog, title);
        return dialog;
    }

    public static void showSoldTimeTipDialog(@NonNull final Context context, @NonNull ScopeContext scopeContext, @NonNull GoodsItemSoldInfoEntity info) {
        // Reads the title through ResourceUtil rather than the passed Context, and uses style 0
        // with button type 0.
        final RuiDialog dialog = createCommonDialog(context,scopeContext, ResourceUtil.getString(R.string.customer_dialog_for_sale_tip),
                0,0);
        // The body is built before any props are pushed. An entity with both soldDay and soldTime
        // empty gives an empty body.
        CharSequence text = buildSoldTimeText(context, info);
        String btnText = context.getResources().getString(R.string.customer_i_know);
        // 2002: content, 2003: button text
        RUIProps props = RUIProps.obtain()
                .putData(Integer.valueOf(2002), text)
                .putData(Integer.valueOf(2003),btnText);
        // Runs after the navigator already has the dialog, so the content and label arrive as a
        // props update.
        dialog.updateProps(props);
        // The listener captures the final local dialog so it can dismiss it. Without this
        // listener, the button would not close this dialog.
        dialog.setActionListener(new RUIActionListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAction(int action, IRUIView view, Object... data) {
                // Every action id other than 2000 falls to default and is ignored.
                switch (action) {
                    // button action: close the dialog
                    case 2000:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public static RuiDialog showInvalidGoodsDialog(@NonNull final Context context, @NonNull ScopeContext scopeContext, @Nullable String content) {
        // Style 2 with button type 0 and a fixed title string. No action listener is attached
        // here, so wiring the button is left to the caller that receives the dialog.
        final RuiDialog dialog = createCommonDialog(context,scopeContext, "失效提示",
                2,0);
        // 2001: title, 2002: content, 2003: button text
        RUIProps props = RUIProps.obtain()
                .putData(Integer.valueOf(2001), context.getResources().getString(R.string.customer_cart_goods_invalid_hint))
                .putData(Integer.valueOf(2002), buildInvalidGoodsText(context, content))
                .putData(Integer.valueOf(2003), context.getResources().getString(R.string.customer_i_know));
        dialog.updateProps(props);
        return dialog;
    }

    /**
     * Reformats newline-separated goods lines. Each line is trimmed; if it splits on spaces into
     * more than one token, its first token is cut to 10 characters plus "..." and the rest is
     * rejoined with single spaces. Every line except the last keeps a newline, and each line gets
     * a SpacingSpan built with customer_3px for both arguments. Null or empty text is returned
     * unchanged, as is the original text if any exception occurs.
     */
    private static CharSequence buildInvalidGoodsText(@NonNull Context context, @Nullable String text) {
        CharSequence result = text;
        if (!TextUtils.isEmpty(text)) {
            try {
                // String.split with no limit drops trailing empty strings, so a trailing newline
                // does not add an empty last line.
                String[] outArr = text.split("\n");
                int outLength = outArr.length;
                SpannableStringBuilder sb = new SpannableStringBuilder();
                for (int i = 0; i < outLength; i++) {
                    String out = outArr[i].trim();
                    // A line with no space yields one token and is kept whole, however long.
                    // Consecutive spaces produce empty tokens, which the rejoin restores, so
                    // spacing inside the line is preserved.
                    String[] single = out.split(" ");
                    if (single.length > 1) {
                        String name = single[0];
                        StringBuilder singleItem = new StringBuilder();
                        // Only the first token is shortened. For example, "Chocolatemilktea x2"
                        // becomes "Chocolatem... x2".
                        if (name.length() > 10) {
                            name = name.substring(0, 10) + "...";
                        }
                        singleItem.append(name);
                        for (int j = 1; j < single.length; j++) {
                            singleItem.append(" ").append(single[j]);
                        }
                        out = singleItem.toString();
                    }
                    SpannableString item;
                    // The last line gets no trailing newline, so the built text does not end with
                    // a line break.
                    if (i == outLength - 1) {
                        item = new SpannableString(out);
                    } else {
                        item = new SpannableString(out + "\n");
                    }
                    int space = context.getResources().getDimensionPixelOffset(R.dimen.customer_3px);
                    // The span covers the whole item, including its newline, and is exclusive at
                    // both ends, so text inserted at either edge is not spaced.
                    item.setSpan(new SpacingSpan(space, space), 0, item.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(item);
                }
                // result is replaced only after every line is built. An exception partway through
                // therefore leaves the caller with the raw text, not a partial builder.
                result = sb;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Builds up to two sections, each a resource heading line followed by content. The day section
     * appears when soldDay is non-empty and the time section when soldTime is non-empty. Headings
     * use customer_2px and customer_2px plus customer_8px; day content uses customer_2px plus
     * customer_16px; time content uses customer_2px twice. With both fields empty, the result is
     * an empty builder.
     */
    private static CharSequence buildSoldTimeText(@NonNull Context context, @NonNull GoodsItemSoldInfoEntity info) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Resources res = context.getResources();
        int space = res.getDimensionPixelOffset(R.dimen.customer_2px);
        String soldDay = info.soldDay;
        String soldTime = info.soldTime;
        if (!TextUtils.isEmpty(soldDay)) {
            String day = res.getString(R.string.customer_sale_available_day) + "\n";
            SpannableString dayTitle = new SpannableString(day);
            dayTitle.setSpan(new SpacingSpan(space, space+res.getDimensionPixelOffset(R.dimen.customer_8px)), 0, day.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A newline goes after the day content only when a time section follows, so this
            // method adds no trailing line break after the last section.
            if (!TextUtils.isEmpty(soldTime)) {
                soldDay += "\n";
            }
            SpannableString dayContent = new SpannableString(soldDay);
            dayContent.setSpan(new SpacingSpan(space, space+res.getDimensionPixelOffset(R.dimen.customer_16px)), 0, soldDay.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(dayTitle).append(dayContent);
        }
        if (!TextUtils.isEmpty(soldTime)) {
            String time = res.getString(R.string.customer_sale_available_time) + "\n";
            SpannableString timeTitle = new SpannableString(time);
            timeTitle.setSpan(new SpacingSpan(space, space+res.getDimensionPixelOffset(R.dimen.customer_8px)), 0, time.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString timeContent = new SpannableString(soldTime);
            timeContent.setSpan(new SpacingSpan(space, space), 0, timeContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(timeTitle).append(timeContent);
        }
        return sb;
    }

    /**
     * Title-only logout confirmation with the exclamation icon. The Page from DialogManager is not
     * returned.
     */
    public static void showLogoutConfirmDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        DialogManager.showTwoButtonDialogPage(navigator, R.drawable.common_icon_exclamation,
                context.getString(R.string.setting_confirm_log_out), "",
                context.getString(R.string.customer_dialog_cancel),
                context.getString(R.string.customer_dialog_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);
    }

    /**
     * Clear-cache confirmation with both a title and a description, icon 0, and the cancel and
     * confirm labels. No Page is returned.
     */
    public static void showClearCacheDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        DialogManager.showTwoButtonDialogPage(navigator, 0,
                context.getString(R.string.setting_confirm_clear_cache_title),
                context.getString(R.string.setting_confirm_clear_cache_description),
                context.getString(R.string.customer_dialog_cancel),
                context.getString(R.string.customer_dialog_confirm),
                ContextCompat.getColor(context, R.color.customer_color_33),
                ContextCompat.getColor(context, R.color.customer_color_FC9153),
                dialogListener);

    }

    /**
     * Empty-title know dialog for an expired login during order creation.
     */
    public static Page showLoginInvalidDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_login_invalid), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Empty-title know dialog for an invalid insurance state during order creation.
     */
    public static Page showInsuranceInvalidDialog(@NonNull Context context, @NonNull INavigator navigator, BaseDialogPage.DialogListener dialogListener) {
        return DialogManager.showKnowDialog(context, navigator, "", context.getString(R.string.customer_create_order_insurance_invalid), ContextCompat.getColor(context, R.color.customer_color_FC9153), dialogListener);
    }

    /**
     * Content style 2 like showInvalidGoodsDialog; the caller's action listener closes it.
     */
    public static RuiDialog createGeofenceBlockDialog(@NonNull Context context, @NonNull ScopeContext scopeContext, String message) {
        // Passes an empty string as the navigator title, unlike the fixed title used by
        // showInvalidGoodsDialog. The message goes into slot 2002 as given, even if null.
        final RuiDialog dialog = createCommonDialog(context, scopeContext, "", 2, 0);
        RUIProps props = RUIProps.obtain()
                .putData(Integer.valueOf(2001), context.getResources().getString(R.string.customer_create_order_geofence_block))
                .putData(Integer.valueOf(2002), message)
                .putData(Integer.valueOf(2003), context.getResources().getString(R.string.customer_i_know));
        dialog.updateProps(props);
        return dialog;
    }
}
