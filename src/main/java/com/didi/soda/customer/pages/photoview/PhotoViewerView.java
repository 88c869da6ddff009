/*
 * Shows a photo pager under a caption built from the title, the 1-based page number and the photo
 * count. The presenter calls setTitle, setPhotoUrls and setCurrentPhoto in that order. The title
 * and count stored by the first two are used by the caption, which is written on the initial
 * setCurrentPhoto and again on every page change. The close button passes the request to the
 * presenter.
 */
package com.didi.soda.customer.pages.photoview;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.soda.customer.R;
import com.didi.soda.customer.pages.photoview.adapter.PhotoPagerAdapter;
import com.didi.soda.customer.widget.photoview.container.CustomerViewPager;

public class PhotoViewerView extends PhotoViewerContract.LogicView {

    @BindView(R.id.tv_title)
    TextView mTitleView;

    @BindView(R.id.vp_certification)
    CustomerViewPager mViewPager;

    @BindView(R.id.iv_close)
    ImageView mBackImg;

    private PhotoPagerAdapter adapter;

    /**
     * Photo count shown in the caption. It stays 1 until setPhotoUrls runs, and a null array also
     * gives 1.
     */
    private int totalCount = 1;

    /**
     * Caption title. It stays empty until setTitle runs.
     */
    private String title = "";

    @Override
    @NonNull
    public View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.page_photo_view, container, false);
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the second page writes 2 alongside
                // totalCount.
                mTitleView.setText(String.format(getContext().getResources().getString(R.string.customer_photo_title_format), title, position + 1, totalCount));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            title = name;
        } else {
            // An empty or null name falls back to a default resource string.
            title = getContext().getResources().getString(R.string.customer_photo_view);
        }
    }

    @Override
    public void setPhotoUrls(String[] photoUrls) {
        totalCount = photoUrls == null ? 1 : photoUrls.length;

        // Each call builds a new adapter and replaces any earlier one on the pager.
        adapter = new PhotoPagerAdapter(getScopeContext());
        adapter.setPhotoUrls(photoUrls);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void setCurrentPhoto(int index) {
        mViewPager.setCurrentItem(index);
        // The caption uses index + 1, so index 0 with three photos shows 1 and 3.
        mTitleView.setText(String.format(getContext().getResources().getString(R.string.customer_photo_title_format), title, index + 1, totalCount));
    }

    @OnClick(R.id.iv_close)
    void onCloseClick() {
        getPresenter().close();
    }
}
