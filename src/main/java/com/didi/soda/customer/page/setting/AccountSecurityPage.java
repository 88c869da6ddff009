/*
 * Shows the account security screen: the page inflates page_account_security and mounts an
 * AccountSecurityComponent in the container bound to mContainer.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.component.setting.account.AccountSecurityComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "accountManagePage")
public class AccountSecurityPage extends CustomerPage {

    public AccountSecurityPage() {
        // The registration key "accountManagePage" matches the @Route path rather than the class
        // name, so lookups must use that string.
        PageRouter.register("accountManagePage", this);
    }

    @BindView(R.id.fl_account_security_container)
    FrameLayout mContainer;

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.page_account_security, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs before the component is added, and mContainer must already be bound
        // because the component is constructed on it.
        super.setupComponents(rootView);

        AccountSecurityComponent component = new AccountSecurityComponent(mContainer);
        addComponent(component);
    }
}
