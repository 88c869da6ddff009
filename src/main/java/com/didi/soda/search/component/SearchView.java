/*
 * Builds the search bar: a search box with a length cap and a restyled close icon, a search button
 * and a back button. User actions become presenter calls. The keyboard search key and the search
 * button submit the trimmed query as a NEW search with an empty history id, and a blank box
 * submits an empty query to return to the default state. Keyboard and focus changes are posted
 * with delays, and each one runs only if the view's scope has not been destroyed by then.
 */
package com.didi.soda.search.component;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.support.view.search.SearchViewCompat;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.widget.DisplayNumberEditText;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

class SearchView extends SearchContract.AbstractView {

    @BindView(R.id.sv_edit)
    SearchViewCompat mInputSv;

    @BindView(R.id.tv_search)
    TextView mSearchTv;

    @BindView(R.id.tv_back)
    TextView mBackTv;

    private ViewGroup container;

    private final static int MAX_LENGTH = 50;
    private DisplayNumberEditText.LengthFilter lengthFilter;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Kept for resource lookups in setupViews; the layout is attached straight to this
        // container.
        this.container = container;
        return inflater.inflate(R.layout.component_search, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupViews();
    }

    private void setupViews() {
        // These lookups use the support SearchView's inner ids to reach its text field, close icon
        // and plate, so they depend on that widget's internal layout.
        android.support.v7.widget.SearchView.SearchAutoComplete searchBox = (android.support.v7.widget.SearchView.SearchAutoComplete) mInputSv.findViewById(R.id.search_src_text);
        mInputSv.setIconifiedByDefault(false);
        ImageView cancelButton = (ImageView) mInputSv.findViewById(R.id.search_close_btn);
        cancelButton.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_search_delete));
        searchBox.setHintTextColor(container.getResources().getColor(R.color.customer_color_cc));
        searchBox.setHint(container.getResources().getString(R.string.customer_search_hint));

        View searchPlateView = mInputSv.findViewById(R.id.search_plate);
        searchPlateView.setBackgroundColor(getResources().getColor(R.color.customer_color_00000000));

        // The keyboard opens after a delay; the check skips it if the page's scope was destroyed
        // while waiting.
        UiThreadHandler.postOnceDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SearchView.this.getScopeContext().getLiveHandler().isDestroyed()) {
                    showKeyboard();
                }
            }
        }, 500);
        // setFilters replaces any earlier filters on the box with this single cap of MAX_LENGTH.
        lengthFilter = new DisplayNumberEditText.LengthFilter();
        lengthFilter.setMaxLength(MAX_LENGTH);
        searchBox.setFilters(new InputFilter[]{lengthFilter});
        mInputSv.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the widget; searches are started by
                // the editor action and the search button instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // clearing the input returns to the default state
                if (newText.trim().length() == 0) {
                    // Example: typing two spaces trims to "", so searchKeyword switches back to
                    // the default state; non-blank text does nothing until it is submitted.
                    getPresenter().searchKeyword(newText.trim(), SearchPageInfo.SearchForm.NEW, "");
                }
                return false;
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The null check covers an editor event arriving after unbind has cleared
                // mInputSv; returning false lets the field's default action continue.
                if (EditorInfo.IME_ACTION_SEARCH == actionId && mInputSv != null) {
                    getPresenter().searchKeyword(mInputSv.getQuery().toString().trim(), SearchPageInfo.SearchForm.NEW, "");
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setQuery(String text) {
        if (mInputSv != null) {
            // Passing false sets the text without submitting it.
            mInputSv.setQuery(text, false);
        }
    }

    @OnClick(R.id.tv_search)
    void onConfirmClick() {
        getPresenter().searchKeyword(mInputSv.getQuery().toString().trim(), SearchPageInfo.SearchForm.NEW, "");
    }

    @OnClick(R.id.tv_back)
    void onBackClick() {
        // The keyboard is hidden first, and the presenter's back handling is posted after a short
        // wait.
        hideKeyboard();
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SearchView.this.getScopeContext().getLiveHandler().isDestroyed()) {
                    // This runs only if the scope survived the wait; the presenter then tracks the
                    // return and finishes the page.
                    getPresenter().onBackClick();
                }
            }
        }, 50);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getContext(), null);
        UiThreadHandler.postOnceDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SearchView.this.getScopeContext().getLiveHandler().isDestroyed()) {
                    // Focus is cleared later than the keyboard hide, and only while the scope is
                    // alive.
                    mInputSv.clearFocus();
                }
            }
        }, 500);
    }

    @Override
    public void showKeyboard() {
        KeyboardUtil.showKeyboard(getContext(), mInputSv.findViewById(R.id.search_src_text));
        // Focus goes to the whole search widget after the keyboard is requested for its inner text
        // field.
        mInputSv.requestFocus();
    }
}
