/*
 * Shows the profile editing screen: the page inflates page_user_profile and mounts a
 * UserProfileEditComponent in the container bound to mUserProfileContainer.
 */
package com.didi.soda.customer.page.userprofile;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.component.profile.UserProfileEditComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "userInfoEditPage")
public class UserProfileEditPage extends CustomerPage {

    public UserProfileEditPage() {
        // The registration key "userInfoEditPage" matches the @Route path rather than the class
        // name, so callers must use that string.
        PageRouter.register("userInfoEditPage", this);
    }

    @BindView(R.id.fl_user_profile_container)
    FrameLayout mUserProfileContainer;

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.page_user_profile, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs first, and mUserProfileContainer has to be bound already because the
        // component is constructed on it.
        super.setupComponents(rootView);
        UserProfileEditComponent component = new UserProfileEditComponent(mUserProfileContainer);
        addComponent(component);
    }
}
