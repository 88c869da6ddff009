/*
 * On create, reads a title, a comma-joined URL string and a start index from the scope bundle and
 * pushes them into the view. close finishes the page through the scope's navigator.
 */
package com.didi.soda.customer.pages.photoview;

import android.os.Bundle;
import android.text.TextUtils;

public class PhotoViewerPresenter extends PhotoViewerContract.Presenter {
    private static final String SEPARATOR = ",";
    private String[] photoUrls = null;
    private int photoIndex = 0;

    @Override
    protected void onCreate() {
        super.onCreate();
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getScopeContext().getBundle();

        String title = bundle.getString("titlename");
        String url = bundle.getString("photourls");
        // getInt yields 0 when the key is absent, so in that case the viewer opens on the first
        // photo.
        photoIndex = bundle.getInt("photoindex");

        // The title and URLs are pushed before setCurrentPhoto because that call builds its
        // caption from both.
        if (!TextUtils.isEmpty(title)) {
            getLogicView().setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            // For example, "a.jpg,b.jpg" gives two entries. An empty URL string leaves photoUrls
            // null, and the view is never given an adapter.
            photoUrls = url.split(SEPARATOR);
            getLogicView().setPhotoUrls(photoUrls);
        }
        getLogicView().setCurrentPhoto(photoIndex);
    }

    @Override
    public void close() {
        getScopeContext().getNavigator().finish();
    }

}
