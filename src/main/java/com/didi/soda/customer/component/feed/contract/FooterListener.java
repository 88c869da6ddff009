/*
 * Callbacks from a list footer: a click on the error footer, a click on the no-more footer, and a
 * request to load the next page.
 */
package com.didi.soda.customer.component.feed.contract;

public interface FooterListener {

    void onFooterErrorClicked();

    void onFooterNoMoreClicked();

    void onLoadMore();
}
