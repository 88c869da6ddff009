/*
 * Supplies image pages to a pager from a list of image URIs, loading each one through Fly with a
 * shared fit type and placeholder. When looping is on and there are two or more items, fillItems
 * adds a copy of the last item at the front and a copy of the first item at the end, so getCount
 * and every pager position include these two extra pages. toRealPosition maps padded positions
 * back to indexes in the caller's list before a click reaches the owning Banner's listener. The
 * Banner is held through a weak reference.
 */
package com.didi.nova.assembly.banner;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.app.nova.skeleton.image.FitType;
import com.didi.app.nova.skeleton.image.Fly;
import com.didi.app.nova.skeleton.image.SKDrawableTypeRequest;
import com.didi.app.nova.skeleton.image.glide.FitUri;
import com.didi.hotpatch.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class BannerAdapter extends PagerAdapter {
    private List<String> items = new ArrayList<>();
    public FitType fitType = FitType.FIT_None;
    public int placeholderResId;
    private boolean loop;

    /**
     * Owning banner, read on each click to find its listener.
     */
    private final WeakReference<Banner> banner;

    public BannerAdapter(Banner banner, List<String> items, boolean loop) {
        this.loop = loop;
        fillItems(items);
        this.banner = new WeakReference<Banner>(banner);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        container.addView(imageView);

        String uri = items.get(position);
        final SKDrawableTypeRequest<FitUri> request = Fly.with(container.getContext())
                .load(fitType, uri)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .centerCrop();

        // asGif must be applied before into, because into starts the load.
        if (isGif(uri)) {
            request.asGif();
        }
        request.into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // The pager position counts the padding pages, so it is mapped to an index in the
                // caller's list before being reported.
                int realPos = toRealPosition(position);
                if (banner.get().listener != null)
                    banner.get().listener.onItemClick(realPos);

                Log.d("Banner", "banner click, pos = " + realPos);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Uses the same padding as the constructor; the pager is not notified here.
     */
    public void setItems(List<String> items) {
        fillItems(items);
    }

    private void fillItems(List<String> items) {
        this.items.clear();
        int size = items.size();
        // Example: [A,B,C] with loop becomes [C,A,B,C,A], count 5; with one item or loop off the
        // list is copied unchanged.
        if (size > 1 && loop) {
            this.items.add(items.get(size - 1));
            this.items.addAll(items);
            this.items.add(items.get(0));
        } else {
            this.items.addAll(items);
        }
    }

    int toRealPosition(int position) {
        if (loop) {
            if (items.size() > 1) {
                final int realCnt = items.size() - 2;
                // Example with stored size 5 (realCnt 3): position 0 maps to 2 (C), 1 maps to 0
                // (A), 3 maps to 2, and 4 maps to 0 (A).
                position = (position + realCnt - 1) % realCnt;
            } else {
                // A looped list of zero or one items always reports 0.
                position = 0;
            }
        }
        return position;
    }

    public void setPlaceholderResId(int resId) {
        placeholderResId = resId;
    }

    private boolean isGif(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // The match ignores case, so both ".GIF" and ".gif" endings count as GIFs.
        return uri.toLowerCase().endsWith(".gif");
    }
}
