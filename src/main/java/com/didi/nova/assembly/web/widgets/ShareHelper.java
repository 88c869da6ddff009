/*
 * Turns a list of share items into share-dialog info objects and passes them, with the activity
 * and callback, to the builder's H5 share. Each item yields one info object, kept in input order.
 * The item's embedded share model fills most fields when present; then the item's own phone, SMS
 * text and channel are applied on top.
 */
package com.didi.nova.assembly.web.widgets;

import android.support.v4.app.FragmentActivity;

import cn.sharesdk.onekeyshare.OneKeyShareModel;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.model.ShareItem;
import com.didi.onekeyshare.ShareBuilder;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享帮助类，提供转换功能
 */
public class ShareHelper {
    public ShareHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The items are converted before the builder is called, and the callback is passed through
     * unchanged.
     */
    public void share(FragmentActivity activity, List<ShareItem> items, ICallback.IH5ShareCallback callback) {

        final ArrayList<OneKeyShareInfo> shareInfos = this.convertToShareInfos(items);
        ShareBuilder.buildH5Share(activity, shareInfos, callback);

    }

    /**
     * The list must not be null, and neither may any of its elements, because both are
     * dereferenced directly. The result has the same size and order as the input.
     */
    public ArrayList<OneKeyShareInfo> convertToShareInfos(final List<ShareItem> modelInfo) {

        final ArrayList<OneKeyShareInfo> newInfos = new ArrayList<>();
        // 将参数转换成分享框中的参数
        for (final ShareItem model : modelInfo) {
            final OneKeyShareModel shareModel = model.shareModel;
            OneKeyShareInfo shareInfo = new OneKeyShareInfo();
            // Without a share model, the info keeps its defaults here, including customName, which
            // is copied only inside this branch.
            if (shareModel != null) {
                shareInfo.content = shareModel.content;
                shareInfo.imageData = shareModel.bitmap;
                shareInfo.imagePath = shareModel.imgPath;
                shareInfo.imageUrl = shareModel.imgUrl;
                shareInfo.url = shareModel.url;
                shareInfo.title = shareModel.title;
                shareInfo.customName = model.customName;
                shareInfo.smsMessage = shareModel.smsMessage;
                shareInfo.type = shareModel.type;
                shareInfo.extra = shareModel.extra;
            }

            shareInfo.phone = model.phone;
            // A non-empty item-level SMS text overrides the model's. For example, a model "A" with
            // an item "B" gives "B", while a model "A" with an empty item gives "A".
            if(!TextUtil.isEmpty(model.smsMessage)){
                shareInfo.smsMessage = model.smsMessage;
            }

            // An unsupported channel leaves platform at its default instead of mapping it.
            if (ShareItem.isSupportedChannel(model.channel)) {
                shareInfo.platform = ShareItem.toPlatform(model.channel);
            }

            newInfos.add(shareInfo);
        }
        return newInfos;
    }

}
