package com.didi.payment.paymethod.open;

import android.content.Context;

import com.didi.payment.paymethod.api.SignApiImpl;
import com.didi.payment.paymethod.feature.PayMethodFeatureImpl;
import com.didi.payment.paymethod.open.api.ISignApi;
import com.didi.payment.paymethod.open.feature.IPayMethodFeature;

/**
 * Entry class that creates the api instances and open features
 * through its public static methods. It cannot be instantiated.
 */
public class DidiPayMethodFactory {

    // just for avoid instantiation
    private DidiPayMethodFactory() {
        // Throwing here also stops instances being made through reflection.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * create ISignApi implementation.
     *
     * @param context  context
     * @return an instance of ISignApi
     */
    public static ISignApi createSignApi(Context context) {
        // A new instance is made on every call and nothing is cached.
        return new SignApiImpl(context);
    }

    /**
     * create IPayMethodFeature implementation.
     *
     * @return an instance of IPayMethodFeature
     */
    public static IPayMethodFeature createPayMethodFeature() {
        // Each call returns a fresh feature object.
        return new PayMethodFeatureImpl();
    }
}
