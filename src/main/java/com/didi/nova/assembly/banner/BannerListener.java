package com.didi.nova.assembly.banner;

public interface BannerListener {
    /**
     * BannerAdapter passes a position counted over the original items.
     */
    void onPageSelected(int position);

    void onItemClick(int position);
}
