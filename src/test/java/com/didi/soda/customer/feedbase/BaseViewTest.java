/*
 * Builds a minimal host activity with a single page and a single MVP component, so BaseView and
 * BaseFeedListView run outside the app. Robolectric's setup creates and resumes HostActivity,
 * whose onAfterCreate installs the page instrument with FeedPage as root. The page's
 * setupComponents adds FeedComponent, which creates FeedView and FeedPresenter. The presenter's
 * data managers supply a title and a two-item list, the view's single String binder renders them,
 * and footer clicks are counted in errorTaps.
 */
package com.didi.soda.customer.feedbase;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A feed list: the presenter's data managers fill the view's list, footer taps reach the presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;
        /**
         * Created with the activity, so the test can reach the page's component once setup
         * returns.
         */
        FeedPage page = new FeedPage();

        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            // Installs the page instrument on the content container; getPageInstrument returns it
            // to the skeleton.
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            instrument.setRootPage(page);
        }

        @Override
        public PageInstrument getPageInstrument() {
            return instrument;
        }
    }

    public static class FeedPage extends Page {
        FeedComponent component;

        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            // An empty FrameLayout that setupComponents hands to FeedComponent as its container.
            return new FrameLayout(this);
        }

        @Override
        public void setupComponents(@NonNull View view) {
            component = new FeedComponent((ViewGroup) view);
            addComponent(component);
        }
    }

    static class FeedComponent extends MvpComponent<FeedView, FeedPresenter> {
        FeedComponent(ViewGroup container) {
            super(container);
        }

        @Override
        protected FeedView onCreateView() {
            return new FeedView();
        }

        @Override
        protected FeedPresenter onCreatePresenter() {
            return new FeedPresenter();
        }
    }

    static class FeedView extends BaseView<FeedPresenter> {
        SodaRecyclerView list;

        @NonNull
        @Override
        protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            // Kept in a field so that generateSodaRecyclerView returns this same list and the base
            // view puts its adapter on the inflated list.
            list = new SodaRecyclerView(container.getContext());
            return list;
        }

        @Override
        protected SodaRecyclerView generateSodaRecyclerView() {
            return list;
        }

        @Override
        protected void initItemBinders() {
            // The only binder, for String items, each shown in a plain TextView. The title and
            // both list entries are Strings, so it renders all three rows.
            registerBinder(new ItemBinder<String, ItemViewHolder<String>>() {
                @Override
                public void bind(ItemViewHolder<String> holder, String item) {
                    ((TextView) holder.itemView).setText(item);
                }

                @Override
                public ItemViewHolder<String> create(LayoutInflater inflater, ViewGroup parent) {
                    return new ItemViewHolder<>(new TextView(parent.getContext()));
                }

                @Override
                public Class<String> bindDataType() {
                    return String.class;
                }
            });
        }
    }

    static class FeedPresenter extends BaseFeedListView<FeedView> {
        int errorTaps;

        @Override
        public void initDataManagers() {
            // Title first, then the list, so the adapter holds title, a, b and position 2 is "b".
            addDataManagers(createChildDataItemManager("title"), createChildDataListManager(Arrays.asList("a", "b")));
        }

        @Override
        public void onFooterErrorClicked() {
            errorTaps++;
        }

        void clear() {
            clearDataManagers();
        }
    }

    @Test
    public void presenterDataFillsTheListAndFooterTapsReachThePresenter() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FeedComponent component = activity.page.component;
        FeedView view = component.getLogicView();
        FeedPresenter presenter = component.getPresenter();

        // The presenter's adapter counts only the three data items.
        assertEquals(3, presenter.getRecyclerAdapter().getItemCount());
        assertEquals("b", presenter.getRecyclerAdapter().getItem(2));
        // header slot, three items, footer slot
        assertEquals(5, view.getSodaRecyclerView().getAdapter().getItemCount());

        // Before the error footer is shown the click does nothing, so the count stays 0. After
        // showFooterErrorView, the same click reaches onFooterErrorClicked.
        view.getFooterView().performClick();
        assertEquals(0, presenter.errorTaps);
        view.showFooterErrorView();
        view.getFooterView().performClick();
        assertEquals(1, presenter.errorTaps);

        // Clearing the data managers empties the adapter.
        presenter.clear();
        assertEquals(0, presenter.getRecyclerAdapter().getItemCount());
    }
}
