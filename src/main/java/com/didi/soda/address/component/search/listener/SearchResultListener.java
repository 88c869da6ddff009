/*
 * Single-method callback that receives an int count together with a query string.
 */
package com.didi.soda.address.component.search.listener;

public interface SearchResultListener {

    void onResult(int count, String query);
}
