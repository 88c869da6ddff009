// Stand-in for the maker's network engine's toggle adapter (outside code).
package didinet;

public interface ApolloAPI {
    Toggle getToggle(String toggleName);

    Toggle getToggle(String toggleName, boolean vuiId);

    interface Toggle {
        Toggle NONE = new Toggle() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean allow() {
                return false;
            }

            @Override
            public Experiment getExperiment() {
                return Experiment.NONE;
            }

            @Override
            public Integer getLogRate() {
                return 0;
            }
        };

        String getName();

        boolean allow();

        Experiment getExperiment();

        Integer getLogRate();
    }

    interface Experiment {
        Experiment NONE = new Experiment() {
            @Override
            public <T> T getParam(String key, T defaultValue) {
                return defaultValue;
            }

            @Override
            public String getTestKey() {
                return "";
            }
        };

        <T> T getParam(String key, T defaultValue);

        String getTestKey();
    }
}
