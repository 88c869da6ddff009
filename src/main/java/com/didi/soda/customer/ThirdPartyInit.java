/*
 * Holds the adapters that AppLifecycleInit hands to the router and the network engine. There is a
 * route callback that ignores results, an Omega adapter that forwards events to OmegaSDK, and an
 * Apollo adapter that wraps Apollo toggles and experiments. The Apollo wrappers turn a null toggle
 * or experiment into the NONE constants, so callers of the adapter get an object in those cases.
 */
package com.didi.soda.customer;

import com.didi.soda.router.Event2;
import com.didi.soda.router.RouteCallback;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import didinet.ApolloAPI;
import didinet.OmegaAPI;

import java.util.Map;

public class ThirdPartyInit {

    protected static class HybridEventListener implements RouteCallback {

        @Override
        public void onResult(Event2 event2) {

        }
    }

    protected static class OmegaApiImpl implements OmegaAPI {

        /**
         * Each overload passes its arguments straight to the matching OmegaSDK.trackEvent.
         */
        @Override
        public void trackEvent(String eventName) {
            OmegaSDK.trackEvent(eventName);
        }

        @Override
        public void trackEvent(String eventName, String eventLabel) {
            OmegaSDK.trackEvent(eventName, eventLabel);
        }

        @Override
        public void trackEvent(String eventName, String eventLabel, Map val) {
            OmegaSDK.trackEvent(eventName, eventLabel, val);
        }
    }

    protected static class ApolloApiImpl implements ApolloAPI {

        @Override
        public Toggle getToggle(String toggleName) {
            IToggle toggle = Apollo.getToggle(toggleName);
            // A missing toggle maps to Toggle.NONE; otherwise the Apollo toggle is wrapped, and
            // later calls delegate to it.
            return toggle == null ? Toggle.NONE : new ToggleImpl(toggle);
        }

        @Override
        public Toggle getToggle(String toggleName, boolean vuiId) {
            IToggle toggle = Apollo.getToggle(toggleName, vuiId);
            return toggle == null ? Toggle.NONE : new ToggleImpl(toggle);
        }

        /**
         * A thin wrapper: getParam and getTestKey go straight to the wrapped IExperiment, which is
         * created only by ToggleImpl.getExperiment after a null check.
         */
        static class ExperimentImpl implements Experiment {

            private IExperiment experiment;

            ExperimentImpl(IExperiment experiment) {
                this.experiment = experiment;
            }

            @Override
            public <T> T getParam(String key, T defaultValue) {
                return experiment.getParam(key, defaultValue);
            }

            @Override
            public String getTestKey() {
                return experiment.getTestKey();
            }
        }

        static class ToggleImpl implements Toggle {

            private IToggle toggle;


            ToggleImpl(IToggle toggle) {
                this.toggle = toggle;
            }

            @Override
            public String getName() {
                return toggle.getName();
            }

            @Override
            public boolean allow() {
                return toggle.allow();
            }

            @Override
            public Experiment getExperiment() {
                IExperiment experiment = toggle.getExperiment();
                // A null experiment becomes Experiment.NONE, matching the null handling in
                // getToggle.
                return experiment == null ? Experiment.NONE : new ExperimentImpl(experiment);
            }

            @Override
            public Integer getLogRate() {
                return toggle.getLogRate();
            }


        }
    }

}
