/*
 * Looks up services through the OSGi BundleContext of CatchlogActivator's bundle and reads values
 * from them: log paths, the user's phone number, the Application and two feature switches. Every
 * lookup catches all exceptions and returns a default instead. A missing activator, service or
 * data therefore gives null, "" or false. Each switch takes two steps: a toggle name is read from
 * the JSON configuration stored under CONFIG_NAME, then ToggleService decides whether that name is
 * allowed.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.app.Application;

import com.didi.hotpatch.Hack;
import com.didichuxing.afanty.catchlog.activator.CatchlogActivator;
import com.didichuxing.apollo.sdk.swarm.ToggleService;
import com.didichuxing.swarm.toolkit.ConfigurationService;
import com.didichuxing.swarm.toolkit.OmegaService;
import com.didichuxing.swarm.toolkit.UserService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class UserInfoUtil {

    private static final String CONFIG_NAME = "com.didichuxing.afanty.catchlog";

    public UserInfoUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns null when any step fails, so callers must check for null before using the array.
     */
    public static File[] getLogPaths(){
        File[] logPaths=null;
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<OmegaService> omegaServiceRef = bundleContext.getServiceReference(OmegaService.class);
            OmegaService omegaService = bundleContext.getService(omegaServiceRef);
            logPaths =omegaService.getLogPaths();
        }catch (Exception e){}

        return logPaths;
    }
    /**
     * Reads the "phone" entry of the auth data, and returns "" when any step throws.
     */
    public static String getUserPhoneNumber(){
        String phoneNumber ="";
        try {
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<UserService> userServiceRef = bundleContext.getServiceReference(UserService.class);
            UserService userService = bundleContext.getService(userServiceRef);
            phoneNumber = userService.getAuthData().getString("phone");
        }catch (Exception e){}
        return phoneNumber;
    }
    /**
     * Expects configuration shaped like {"toggles":{"catchlog":"name"}}; a missing key, a
     * non-object value or a null stream throws, and the method returns "".
     */
    private static String getCatchlogToggle(){
        String toggle = "";
        InputStream input = null;
        try{
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<ConfigurationService> pconfigRef = bundleContext.getServiceReference(ConfigurationService.class);
            ConfigurationService cService = bundleContext.getService(pconfigRef);
            JsonParser parser = new JsonParser();
            input = cService.getConfiguration(CONFIG_NAME);

            JsonObject obj = parser.parse(new InputStreamReader(input)).getAsJsonObject();
            toggle = obj.get("toggles").getAsJsonObject().get("catchlog").getAsString();
        }catch (Exception e){}finally {
            try {
                // Closed in finally, so the stream is released even when parsing fails.
                if (input != null) input.close();
            }catch (Exception E){}
        }
        return toggle;
    }

    /**
     * Same steps as getCatchlogToggle but reads the "wifiupload" key; each call fetches and parses
     * the configuration again.
     */
    private static String getWifiUploadToggle(){
        String toggle = "";
        InputStream input = null;
        try{
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<ConfigurationService> pconfigRef = bundleContext.getServiceReference(ConfigurationService.class);
            ConfigurationService cService = bundleContext.getService(pconfigRef);
            JsonParser parser = new JsonParser();
            input = cService.getConfiguration(CONFIG_NAME);

            JsonObject obj = parser.parse(new InputStreamReader(input)).getAsJsonObject();
            toggle = obj.get("toggles").getAsJsonObject().get("wifiupload").getAsString();
        }catch (Exception e){}finally {
            try {
                if (input != null) input.close();
            }catch (Exception E){}
        }
        return toggle;
    }


    /**
     * An empty toggle name returns false without asking ToggleService; toggle must not be null,
     * since isEmpty runs outside the try.
     */
    private static boolean isToggleAllowed(String toggle){
        boolean isOpen =false;
        if(!toggle.isEmpty()){
            try{
                BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
                ServiceReference<ToggleService> pToggleRef = bundleContext.getServiceReference(ToggleService.class);
                ToggleService cToggle = bundleContext.getService(pToggleRef);
                isOpen=cToggle.allow(toggle);
            }catch (Exception E){}
        }
        return isOpen;
    }

    public static boolean isCatchLogOpen(){
        String toggle = getCatchlogToggle();
        return isToggleAllowed(toggle);
    }
    /**
     * Returns null when the Application service cannot be obtained; NetworkHelper.getAppName
     * relies on catching the exception that follows from this.
     */
    public static Application getApplication(){
        Application app=null;
        try{
            BundleContext bundleContext = CatchlogActivator.getInstance().getBundle().getBundleContext();
            ServiceReference<Application> application = bundleContext.getServiceReference(Application.class);
            app=bundleContext.getService(application);
        }catch(Exception E){}
        return app;
    }

    /**
     * False when the configuration has no usable "wifiupload" name or ToggleService rejects that
     * name.
     */
    public static boolean isWifiUploadOpen(){
        String toggle = getWifiUploadToggle();
        return isToggleAllowed(toggle);
    }
}
