package com.didi.sdk.logging.file.catchlog;

import android.app.Application;

import com.didichuxing.swarm.launcher.util.SwarmServices;
import com.didichuxing.swarm.toolkit.UserService;

/**
 * The application and the signed-in user as the swarm services give them.
 */
public final class SwarmHelper {

    private SwarmHelper() {
    }

    public static Application getApplication() {
        return SwarmServices.lookup(Application.class);
    }

    /**
     * @return the user's phone number, "" when nobody is signed in or the service is missing
     */
    public static String getUserPhoneNumber() {
        String phoneNumber = "";
        try {
            UserService userService = SwarmServices.lookup(UserService.class);
            String phone = userService.getAuthData().getString("phone");
            if (phone != null) {
                phoneNumber = phone;
            }
        } catch (Exception e) {
        }
        return phoneNumber;
    }

    public static String getAppPackageName() {
        Application application = getApplication();
        return application == null ? "" : application.getPackageName();
    }
}
