/*
 * Keeps one process-wide BusinessAgent in a static field: a caller fills an AgentBuilder through
 * setAgent, passes it to applyBuilder, and any code can then read the agent back with getAgent.
 */
package com.didi.nova.assembly.web;

import com.didi.hotpatch.Hack;
import com.didi.onehybrid.BusinessAgent;

public class BusinessAgentHolder {

    private static BusinessAgent agent;

    public BusinessAgentHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static void applyBuilder(AgentBuilder builder) {
        // The builder's agent is copied as is, so a builder with no agent set resets the holder to
        // null; getAgent returns null until this first runs.
        agent = builder.agent;
    }

    public static BusinessAgent getAgent() {
        return agent;
    }

    public static class AgentBuilder {
        BusinessAgent agent;

        public AgentBuilder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public AgentBuilder setAgent(BusinessAgent agent) {
            this.agent = agent;
            return this;
        }
    }
}
