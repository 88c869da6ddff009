// Stand-in for the Apollo toggle SDK's experiment (outside code); see Apollo.
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    /** The param read as the default's type, or the default when the experiment has no such param. */
    <T> T getParam(String key, T defaultValue);

    String getTestKey();
}
