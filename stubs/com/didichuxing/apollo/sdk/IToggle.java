// Stand-in for the Apollo toggle SDK's toggle (outside code); see Apollo.
package com.didichuxing.apollo.sdk;

public interface IToggle {
    String getName();

    boolean allow();

    /** Never null: a toggle without an experiment has one without params. */
    IExperiment getExperiment();

    Integer getLogRate();
}
