/*
 * Plugin lifecycle: start registers the push receiver and then resumes any upload left in
 * preferences, which is ignored when none was restored; stop unregisters the receiver.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didichuxing.swarm.runtime.SwarmPlugin;

import org.osgi.framework.BundleContext;

public class CatchlogActivator extends SwarmPlugin {

    @Override
    public void start(BundleContext bundleContext) throws Exception {

        CatchLogManager.Instance.registerReceiver();
        UploadTaskEntity taskEntity = UnSuccessTaskSaver.restoreTask();
        CatchLogManager.Instance.continueAsynUpload(taskEntity);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {

        CatchLogManager.Instance.unRegisterReceiver();
    }
}
