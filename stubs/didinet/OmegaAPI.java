// Stand-in for the maker's network engine's analytics adapter (outside code).
package didinet;

import java.util.Map;

public interface OmegaAPI {
    void trackEvent(String eventName);

    void trackEvent(String eventName, String eventLabel);

    void trackEvent(String eventName, String eventLabel, Map val);
}
