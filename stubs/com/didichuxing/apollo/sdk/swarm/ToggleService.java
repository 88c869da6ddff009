// Stand-in for the Apollo toggle SDK's swarm service (outside code); ToggleServiceImpl answers it from Apollo.
package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

public interface ToggleService {
    IToggle getToggle(String toggleName);

    Boolean allow(String toggleName);

    void addToggleStateChangeListener(OnToggleStateChangeListener listener);

    void removeToggleStateChangeListener(OnToggleStateChangeListener listener);
}
