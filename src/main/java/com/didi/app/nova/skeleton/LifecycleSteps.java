package com.didi.app.nova.skeleton;

/**
 * Levels of the lifecycle states: 1 created or stopped, 2 started or paused, 3 resumed.
 */
final class LifecycleSteps {

    private LifecycleSteps() {
    }

    static int level(int state) {
        switch (state) {
            case LiveHandler.STARTED:
            case LiveHandler.PAUSED:
                return 2;
            case LiveHandler.RESUMED:
                return 3;
            case LiveHandler.INITIALIZED:
                return 0;
            default:
                return 1;
        }
    }
}
