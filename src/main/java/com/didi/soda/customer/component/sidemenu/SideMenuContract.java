/*
 * Pairs the side-menu view with its presenter. The view extends ButterKnifeBaseView typed to the
 * presenter, the presenter extends FeedBasePresenter typed to the view, and the presenter sends
 * its menu entries through updateItems.
 */
package com.didi.soda.customer.component.sidemenu;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

import java.util.List;

interface SideMenuContract {

    abstract class SideMenuContractView extends ButterKnifeBaseView<SideMenuContract.SideMenuPresenter> {
        public SideMenuContractView() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * The presenter passes the full list to show. SideMenuView replaces its rows with it
         * instead of appending.
         */
        abstract void updateItems(List<MenuItem2> menuItems);
    }


    abstract class SideMenuPresenter extends FeedBasePresenter<SideMenuContractView> {
        public SideMenuPresenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
