package com.didi.soda.customer.support;

import com.didi.app.nova.foundation.logger.BaMaiConfiguration;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.File;

/**
 * The app's settings for the sofa file logger: files under the app's files/bamai directory, named
 * after the signed-in user's phone.
 */
@ServiceProvider(BaMaiConfiguration.class)
public class CustomerBaMaiConfiguration extends BaMaiConfiguration {

    @Override
    public File getLogDirectory() {
        return new File(AppContextHolder.getAppContext().getFilesDir(), "bamai");
    }

    @Override
    public String getUserPhoneNumber() {
        return OneSdkUtil.getUid();
    }
}
