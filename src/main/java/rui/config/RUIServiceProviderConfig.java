/*
 * Holds one process-wide image loading provider in a static field, which is set, read and checked
 * through static methods.
 */
package rui.config;

import com.didi.hotpatch.Hack;

import rui.provider.ImageLoadProvider;

public class RUIServiceProviderConfig {
    /**
     * The field is null until set; passing null to the setter clears it and makes
     * hasImageLoadProvider return false.
     */
    private static ImageLoadProvider imageLoadProvider;

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private RUIServiceProviderConfig() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void setImageLoadProvider(ImageLoadProvider imageLoadProvider) {
        RUIServiceProviderConfig.imageLoadProvider = imageLoadProvider;
    }

    public static ImageLoadProvider getImageLoadProvider() {
        return RUIServiceProviderConfig.imageLoadProvider;
    }

    public static boolean hasImageLoadProvider() {
        return RUIServiceProviderConfig.imageLoadProvider != null;
    }
}
