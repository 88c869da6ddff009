// Stand-in for the SWIG director type (com.didi.hawiinav.swig) of one Apollo toggle as the native route-guidance
// engine sees it; a subclass answers.
package com.didi.hawiinav.swig;

public class ApolloToggle {

    public boolean allow() {
        return false;
    }

    public ApolloExperiment getExperiment() {
        return null;
    }
}
