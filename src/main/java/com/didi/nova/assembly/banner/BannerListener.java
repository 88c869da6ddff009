package com.didi.nova.assembly.banner;

public interface BannerListener {
    /**
     * Positions are counted over the original items.
     */
    void onPageSelected(int position);

    void onItemClick(int position);
}
