/*
 * Shows the about screen: the page inflates page_about_us, takes the container bound to
 * mAboutUsContainer and mounts an AboutComponent inside it.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.component.setting.about.AboutComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "aboutPage")
public class AboutPage extends CustomerPage {

    public AboutPage() {
        PageRouter.register("aboutPage", this);
    }

    @BindView(R.id.fl_about_us_container)
    FrameLayout mAboutUsContainer;

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.page_about_us, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs first, and mAboutUsContainer has to be bound by now because the
        // component is built directly on it.
        super.setupComponents(rootView);

        AboutComponent aboutComponent = new AboutComponent(mAboutUsContainer);
        addComponent(aboutComponent);
    }
}
