/*
 * Supplies pages to a ViewPager. Each page is a PhotoView that loads one URL through ImageLoader,
 * scoped to the given context. The array passed to setPhotoUrls sets the page count. Pages are
 * created on demand and removed when the pager discards them, and the page view itself is the key
 * object the pager tracks.
 */
package com.didi.soda.customer.pages.photoview.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private String[] photoUrls;
    private ScopeContext scopeContext;

    public PhotoPagerAdapter(ScopeContext scopeContext) {
        this.scopeContext = scopeContext;
    }

    public void setPhotoUrls(String[] photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so instantiateItem is not asked for any position.
        return photoUrls == null ? 0 : photoUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by createPhotoView, which matches the identity test in
        // isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        // The same default drawable shows while loading and on failure. fitCenter scales the whole
        // image to fit inside the view.
        ImageLoader
                .load(scopeContext, photoUrls[position])
                .placeholder(R.drawable.common_icon_business_logo_default)
                .error(R.drawable.common_icon_business_logo_default)
                .fitCenter()
                .into(photoView);

        // -1 for both width and height is MATCH_PARENT, so each photo fills the pager.
        container.addView(photoView, -1, -1);

        return photoView;
    }
}
