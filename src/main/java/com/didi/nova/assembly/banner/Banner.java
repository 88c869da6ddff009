package com.didi.nova.assembly.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * A looping pager of images loaded from their URLs. Its listener hears which image is shown and
 * which one is tapped, by the image's index in the list given.
 */
public class Banner extends ViewPager {

    BannerListener listener;
    private BannerAdapter adapter;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null && adapter != null) {
                    listener.onPageSelected(adapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The copies at both ends stand for the other end: jump there once the pager rests.
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() < 3) {
                    return;
                }
                int current = getCurrentItem();
                if (current == 0) {
                    setCurrentItem(adapter.getCount() - 2, false);
                } else if (current == adapter.getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    public void setBannerClickListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<String> datas) {
        adapter = new BannerAdapter(this, datas, true);
        setAdapter(adapter);
        if (adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
    }
}
