package com.didi.soda.customer.page;

import com.didi.soda.customer.component.sidemenu.SideMenuController;

/**
 * Closes what stands open over the pages when the login state changes: the side menu drawer.
 */
public class PageController {

    public void close() {
        SideMenuController sideMenu = SideMenuController.getInstance();
        if (sideMenu != null) {
            sideMenu.closeDrawer();
        }
    }
}
